/*
 * Tree cell renderer that draws a red line across each cell's middle.
 */
package com.borland.primetime.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.tree.DefaultTreeCellRenderer;

class RedLineCellRenderer
    extends DefaultTreeCellRenderer {

  RedLineCellRenderer(AddLogMessageAction addLogMessageAction) {
  }

  public void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setColor(Color.red);
      Dimension dims = getSize();
      // A 16-pixel-high cell gets its line at y = 8, from x = 0 to width - 1.
      int y = dims.height / 2;
      g.drawLine(0, y, dims.width - 1, y);
    }
}
