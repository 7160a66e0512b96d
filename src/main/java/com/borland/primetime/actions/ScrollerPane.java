/*
 * Holds the toolbar's scroll controls: a separator followed by the left and right scroll buttons,
 * placed along the toolbar's direction. ActionToolBar attaches it at the east or south edge only
 * while scrolling.
 */
package com.borland.primetime.actions;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

class ScrollerPane
    extends JPanel
{

  public void updateUI()
  {
    super.updateUI();
    setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  }

  public void doLayout()
  {
    Dimension dimension = getSize();

    if (toolBar.horizontal)
    {
      // Horizontal layout: the separator takes its preferred width (2) at x 0, the left button
      // starts at 2 and the right button at 16. Each button is scrollButtonSize (14) wide.
      separator.setBounds(0, 0, scrollerSize.width, dimension.height - 1);
      toolBar.but_scrollLeft.setBounds(scrollerSize.width, 0, toolBar.scrollButtonSize, dimension.height - 1);
      toolBar.but_scrollRight.setBounds(scrollerSize.width + toolBar.scrollButtonSize, 0, toolBar.scrollButtonSize, dimension.height - 1);
    }
    else
    {
      separator.setBounds(0, 0, dimension.width - 1, scrollerSize.height);
      toolBar.but_scrollLeft.setBounds(0, scrollerSize.height, dimension.width - 1, toolBar.scrollButtonSize);
      toolBar.but_scrollRight.setBounds(0, scrollerSize.height + toolBar.scrollButtonSize, dimension.width - 1, toolBar.scrollButtonSize);
    }
  }

  public Dimension getPreferredSize()
  {
    Dimension dimension = new Dimension(0, 0);

    if (toolBar.horizontal)
      dimension.width = 2 * toolBar.scrollButtonSize + scrollerSize.width;
    else
      dimension.height = 2 * toolBar.scrollButtonSize + scrollerSize.height;
    return dimension;
  }

  public ScrollerPane(ActionToolBar actionToolBar)
  {
    super();
    toolBar = actionToolBar;
    separator = new SeparatorPanel(this);
    scrollerSize = separator.getPreferredSize();
    add(separator);
    // The toolbar's scroll buttons must already exist when this constructor runs.
    add(toolBar.but_scrollLeft);
    add(toolBar.but_scrollRight);
  }

  final ActionToolBar toolBar;
  SeparatorPanel separator;
  Dimension scrollerSize;
}
