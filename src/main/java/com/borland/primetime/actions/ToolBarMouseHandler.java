package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolBarMouseHandler
    extends MouseAdapter
{

  /**
   * Covers the bar's own area; buttons have their own handler.
   */
  public void mousePressed(MouseEvent mouseevent)
  {
    if (toolBar.pop != null &&
        mouseevent.isPopupTrigger() )
      toolBar.pop.show(toolBar, mouseevent.getX(), mouseevent.getY());
  }

  public void mouseReleased(MouseEvent mouseevent)
  {
    if (toolBar.pop != null &&
        mouseevent.isPopupTrigger() )
      toolBar.pop.show(toolBar, mouseevent.getX(), mouseevent.getY());
  }

  ToolBarMouseHandler(ActionToolBar actionToolBar)
  {
    super();
    toolBar = actionToolBar;
  }

  final ActionToolBar toolBar;
}
