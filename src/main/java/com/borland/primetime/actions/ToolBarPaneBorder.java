/*
 * An invisible border that only reserves space on an ActionToolBarPane. It takes two pixels on the
 * left when the pane is horizontal and two on top otherwise.
 */
package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

class ToolBarPaneBorder
    implements Border
{

  public boolean isBorderOpaque()
  {
    return false;
  }

  public Insets getBorderInsets(Component component)
  {
    // The same two Insets objects are returned on every call, chosen by the pane's current
    // horizontal flag.
    return pane.horizontal ? leftInsets : topInsets;
  }

  /**
   * Nothing is painted, matching isBorderOpaque returning false.
   */
  public void paintBorder(Component component, Graphics g, int x, int y, int width,
                          int height)
  {
  }

  ToolBarPaneBorder(ActionToolBarPane toolBarPane)
  {
    super();
    pane = toolBarPane;
    leftInsets = new Insets(0, 2, 0, 0);
    topInsets = new Insets(2, 0, 0, 0);
  }

  final ActionToolBarPane pane;
  Insets topInsets;
  Insets leftInsets;
}
