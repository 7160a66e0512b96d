/*
 * Paints the two-line separator that divides the scroll buttons from the toolbar's buttons.
 */
package com.borland.primetime.actions;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.UIManager;

class SeparatorPanel
    extends JPanel
{

  SeparatorPanel(ScrollerPane scrollerPane)
  {
    super();
    scroller = scrollerPane;
    separatorSize = new Dimension(2, 2);
  }

  final ScrollerPane scroller;
  Dimension separatorSize;
  public void paint(Graphics g)
  {
    Dimension dimension = getSize();

    // Draws only for a horizontal toolbar, with a shadow column at x 0 and a highlight at x 1.
    // Because paint is overridden whole, a vertical toolbar gets nothing painted, not even the
    // background.
    if (scroller.toolBar.horizontal) {
      g.setColor(UIManager.getColor("Separator.shadow"));
      g.drawLine(0, 0, 0, dimension.height - 1);
      g.setColor(UIManager.getColor("Separator.highlight"));
      g.drawLine(1, 0, 1, dimension.height - 1);
    }
  }

  public Dimension getPreferredSize()
  {
    return separatorSize;
  }

}
