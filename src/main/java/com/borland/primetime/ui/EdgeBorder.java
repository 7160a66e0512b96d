/*
 * Draws a two-pixel etched groove, a controlShadow line with a controlLtHighlight line beside it,
 * along each edge selected by the mask given to the constructor. It reserves two pixels of insets
 * on just those edges, so content stays off the groove. Colours are read from UIManager on every
 * paint, so they follow the current look and feel.
 */
package com.borland.primetime.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * An etched separator line on chosen edges. The mask holds four bits per edge: top (0x000F),
 * left (0x00F0), bottom (0x0F00) and right (0xF000); an edge with any bit set gets the line.
 */
public class EdgeBorder extends AbstractBorder {

  /**
   * Any set bit within an edge's nibble selects that edge, so 0x0101 gives top and bottom, and
   * 0x0001 alone counts as TOP.
   */
  static final int TOP = 0x000F;
  static final int LEFT = 0x00F0;
  static final int BOTTOM = 0x0F00;
  static final int RIGHT = 0xF000;

  public EdgeBorder(int edges) {
    this.edges = edges;
  }

  public Insets getBorderInsets(Component c) {
    return getBorderInsets(c, new Insets(0, 0, 0, 0));
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    insets.top = ((edges & TOP) != 0) ? 2 : 0;
    insets.left = ((edges & LEFT) != 0) ? 2 : 0;
    insets.bottom = ((edges & BOTTOM) != 0) ? 2 : 0;
    insets.right = ((edges & RIGHT) != 0) ? 2 : 0;
    return insets;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    Color shadow = UIManager.getColor("controlShadow");
    Color highlight = UIManager.getColor("controlLtHighlight");
    if ((edges & TOP) != 0) {
      g.setColor(shadow);
      g.drawLine(x, y, x + width - 1, y);
      g.setColor(highlight);
      g.drawLine(x, y + 1, x + width - 1, y + 1);
    }
    if ((edges & LEFT) != 0) {
      g.setColor(shadow);
      g.drawLine(x, y, x, y + height - 1);
      g.setColor(highlight);
      g.drawLine(x + 1, y, x + 1, y + height - 1);
    }
    // On the bottom and right edges the shadow sits on the inner pixel and the highlight on the
    // outermost one, the reverse of top and left, so the groove looks the same on all four sides.
    if ((edges & BOTTOM) != 0) {
      g.setColor(shadow);
      g.drawLine(x, y + height - 2, x + width - 1, y + height - 2);
      g.setColor(highlight);
      g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
    }
    if ((edges & RIGHT) != 0) {
      g.setColor(shadow);
      g.drawLine(x + width - 2, y, x + width - 2, y + height - 1);
      g.setColor(highlight);
      g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
    }
  }

  protected int edges;
}
