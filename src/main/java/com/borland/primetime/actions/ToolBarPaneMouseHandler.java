/*
 * Shows an ActionToolBarPane's context popup, positioned relative to the pane. It does so when a
 * press or release is the popup trigger and a popup is set.
 */
package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolBarPaneMouseHandler
    extends MouseAdapter
{

  public void mouseReleased(MouseEvent event)
  {
    // Nothing happens while the pane's pop is null; both events are checked because platforms
    // differ in which one triggers.
    if (toolBarPane.pop != null &&
        event.isPopupTrigger() )
      toolBarPane.pop.show(toolBarPane, event.getX(), event.getY());
  }

  public void mousePressed(MouseEvent event)
  {
    if (toolBarPane.pop != null &&
        event.isPopupTrigger() )
      toolBarPane.pop.show(toolBarPane, event.getX(), event.getY());
  }

  ToolBarPaneMouseHandler(ActionToolBarPane pane)
  {
    super();
    toolBarPane = pane;
  }

  final ActionToolBarPane toolBarPane;
}
