package com.borland.jbuilder.wizard.datamodeler.diagram;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.UIManager;

/**
 * A diagram item drawn as a rectangle with its text; a selected one is filled with the selection
 * colours.
 */
public class DiagramItemRect extends DiagramItem {

  public DiagramItemRect(String text, int left, int top, int width, int height) {
    super(text, left, top, width, height);
  }

  public void DiagramItemPaint(Graphics g) {
    Color background = getSelected() ? UIManager.getColor("List.selectionBackground") : UIManager.getColor("List.background");
    Color foreground = getSelected() ? UIManager.getColor("List.selectionForeground") : UIManager.getColor("List.foreground");
    g.setColor(background != null ? background : Color.white);
    g.fillRect(getLeft(), getTop(), getWidth(), getHeight());
    g.setColor(foreground != null ? foreground : Color.black);
    g.drawRect(getLeft(), getTop(), getWidth(), getHeight());
    if (getText() != null) {
      FontMetrics fm = g.getFontMetrics();
      int y = getTop() + (getHeight() + fm.getAscent() - fm.getDescent()) / 2;
      g.drawString(getText(), getLeft() + 4, y);
    }
  }
}
