/*
 * Shows the toolbar's context popup when a popup trigger happens on the toolbar's own background.
 */
package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolBarMouseHandler
    extends MouseAdapter
{

  public void mousePressed(MouseEvent event)
  {
    // Both press and release are checked because platforms differ in which one reports the popup
    // trigger. The menu is placed relative to the toolbar.
    if (toolBar.pop != null &&
        event.isPopupTrigger() )
      toolBar.pop.show(toolBar, event.getX(), event.getY());
  }

  public void mouseReleased(MouseEvent event)
  {
    if (toolBar.pop != null &&
        event.isPopupTrigger() )
      toolBar.pop.show(toolBar, event.getX(), event.getY());
  }

  ToolBarMouseHandler(ActionToolBar actionToolBar)
  {
    super();
    toolBar = actionToolBar;
  }

  final ActionToolBar toolBar;
}
