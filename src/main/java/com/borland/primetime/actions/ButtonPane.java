/*
 * Lays out the toolbar's buttons and spacers in one row or column, starting at the toolbar's
 * scrollIndex, and draws optional separator lines between them. On each layout, ActionToolBar
 * compares this pane's preferred size with its own size to decide whether to enter scroll mode.
 */
package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

class ButtonPane
    extends JPanel
{

  public void updateUI()
  {
    super.updateUI();
    setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  }

  public void doLayout()
  {
    Dimension toolBarSize = toolBar.getSize();
    Dimension preferredSize = getPreferredSize();

    // Scroll mode turns on once the summed preferred length exceeds the toolbar's length along its
    // axis. This can attach or detach the scroller before the pane reads its own size.
    toolBar.setScrollMode((toolBar.horizontal && preferredSize.width > toolBarSize.width) ||
                          (!toolBar.horizontal && preferredSize.height > toolBarSize.height));
    Component components[] = getComponents();
    Dimension size = getSize();
    int x = 0;
    int y = 0;
    int lastIndex = components.length - 1;

    for (int index = 0; index < components.length; index++)
    {
      Component component = components[index];

      // Components before scrollIndex are hidden, and so are those after the first one that
      // crosses the far edge. For example, with width 60, 23-pixel buttons and scrollIndex 1:
      // button 0 is hidden, 1 sits at x 0, 2 at 23, and 3 at 46. Button 3 ends at 69 > 60, so it
      // shows clipped and buttons from 4 on are hidden.
      if (toolBar.scrollIndex <= index && lastIndex >= index)
      {
        component.setVisible(true);
        Dimension componentSize = component.getPreferredSize();
        // Each child is clamped to the pane's size, so one oversize child cannot exceed it.
        int width = Math.min(componentSize.width, size.width);
        int height = Math.min(componentSize.height, size.height);
        component.setBounds(x, y, width, height);
        if (toolBar.horizontal)
        {
          x += width;
          if (x > size.width)
            lastIndex = index;
        }
        else
        {
          y += height;
          if (y > size.height)
            lastIndex = index;
        }
      }
      else
      {
        component.setVisible(false);
      }
    }
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (toolBar.showBars)
    {
      Dimension dimension = getSize();
      Component components[] = getComponents();
      // A line follows each visible component except the last, and drawing stops at the first
      // component that reaches past the edge. The shadow line sits on the component's last pixel
      // and the highlight line just after it.
      for (int i = toolBar.scrollIndex; i < components.length - 1; i++)
      {
        Rectangle rectangle = components[i].getBounds();
        if (toolBar.horizontal)
        {
          if (rectangle.x + rectangle.width > dimension.width)
            break;
          g.setColor(UIManager.getColor("Separator.shadow"));
          g.drawLine(rectangle.x + rectangle.width - 1, 0, rectangle.x + rectangle.width - 1, dimension.height - 1);
          g.setColor(UIManager.getColor("Separator.highlight"));
          g.drawLine(rectangle.x + rectangle.width, 0, rectangle.x + rectangle.width, dimension.height - 1);
          continue;
        }
        if (rectangle.y + rectangle.height > dimension.height)
          break;
        g.setColor(UIManager.getColor("Separator.shadow"));
        g.drawLine(0, rectangle.y + rectangle.height - 1, dimension.width - 1, rectangle.y + rectangle.height - 1);
        g.setColor(UIManager.getColor("Separator.highlight"));
        g.drawLine(0, rectangle.y + rectangle.height, dimension.width - 1, rectangle.y + rectangle.height);
      }

    }
  }

  public Dimension getPreferredSize()
  {
    // Sums the children along the main axis and takes the largest on the other axis. Hidden
    // children are included, so the result does not depend on scrolling.
    Dimension dimension = new Dimension();
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++)
    {
      Component component = components[i];
      Dimension componentSize = component.getPreferredSize();
      if (toolBar.horizontal)
      {
        dimension.width += componentSize.width;
        dimension.height = Math.max(dimension.height, componentSize.height);
      }
      else
      {
        dimension.height += componentSize.height;
        dimension.width = Math.max(dimension.width, componentSize.width);
      }
    }

    return dimension;
  }

  ButtonPane(ActionToolBar actionToolBar)
  {
    super();
    toolBar = actionToolBar;
  }

  final ActionToolBar toolBar;
}
