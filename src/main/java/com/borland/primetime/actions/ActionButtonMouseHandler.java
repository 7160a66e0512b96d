/*
 * Opens the toolbar's context popup at the pointer over a single ActionButton. It does so only
 * when a mouse press or release is the platform's popup trigger and the toolbar has a popup set.
 */
package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ActionButtonMouseHandler
    extends MouseAdapter
{

  public void mousePressed(MouseEvent event)
  {
    // Both press and release are checked because platforms differ in which one reports
    // isPopupTrigger. The menu is anchored to the button, so the event's button-relative
    // coordinates place it under the pointer.
    if (toolBar.pop != null &&
        event.isPopupTrigger() )
      toolBar.pop.show(button, event.getX(), event.getY());
  }

  public void mouseReleased(MouseEvent event)
  {
    if (toolBar.pop != null &&
        event.isPopupTrigger() )
      toolBar.pop.show(button, event.getX(), event.getY());
  }

  ActionButtonMouseHandler(ActionToolBar actionToolBar, ActionButton actionButton)
  {
    super();
    toolBar = actionToolBar;
    button = actionButton;
  }

  final ActionToolBar toolBar;
  private final ActionButton button;
}
