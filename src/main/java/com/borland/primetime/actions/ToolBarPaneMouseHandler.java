package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolBarPaneMouseHandler
    extends MouseAdapter
{

  /**
   * Which event is the popup trigger differs by platform, so both press and release are checked.
   */
  public void mouseReleased(MouseEvent mouseevent)
  {
    if (toolBarPane.pop != null &&
        mouseevent.isPopupTrigger() )
      toolBarPane.pop.show(toolBarPane, mouseevent.getX(), mouseevent.getY());
  }

  public void mousePressed(MouseEvent mouseevent)
  {
    if (toolBarPane.pop != null &&
        mouseevent.isPopupTrigger() )
      toolBarPane.pop.show(toolBarPane, mouseevent.getX(), mouseevent.getY());
  }

  ToolBarPaneMouseHandler(ActionToolBarPane pane)
  {
    super();
    toolBarPane = pane;
  }

  final ActionToolBarPane toolBarPane;
}
