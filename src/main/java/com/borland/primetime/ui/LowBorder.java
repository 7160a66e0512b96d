/*
 * Paints a one-pixel frame in UIManager colours, controlShadow on the top and left edges and
 * controlLtHighlight on the bottom and right, which makes the area look sunken. The one-pixel
 * insets on every side match the line width.
 */
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A thin lowered (one pixel shadow/highlight) border, as around status bar fields.
 */
public class LowBorder extends AbstractBorder {

  public LowBorder() {
  }

  public Insets getBorderInsets(Component c) {
    return new Insets(1, 1, 1, 1);
  }

  /**
   * Fills in and returns the caller's Insets instead of allocating a new one.
   */
  public Insets getBorderInsets(Component c, Insets insets) {
    insets.top = insets.left = insets.bottom = insets.right = 1;
    return insets;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    g.setColor(UIManager.getColor("controlShadow"));
    g.drawLine(x, y, x + width - 1, y);
    g.drawLine(x, y, x, y + height - 1);
    g.setColor(UIManager.getColor("controlLtHighlight"));
    g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
    g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
  }
}
