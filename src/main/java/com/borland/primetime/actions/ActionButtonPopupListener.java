/*
 * Clears an ActionButton's popping flags once its popup menu closes and repaints the button; the
 * other two callbacks do nothing.
 */
package com.borland.primetime.actions;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class ActionButtonPopupListener
    implements PopupMenuListener
{

  public void popupMenuWillBecomeVisible(PopupMenuEvent event)
  {
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
  {
    // Both the button's own flag and the static flag shared by all buttons are reset before the
    // repaint.
    button.popping = false;
    ActionButton.globalPopping = false;
    button.repaint();
  }

  public void popupMenuCanceled(PopupMenuEvent event)
  {

  }

  ActionButtonPopupListener(ActionButton actionButton)
  {
    super();
    button = actionButton;
  }

  final ActionButton button;
}
