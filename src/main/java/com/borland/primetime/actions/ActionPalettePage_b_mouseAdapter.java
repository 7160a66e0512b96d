package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ActionPalettePage_b_mouseAdapter extends MouseAdapter {

  ActionPalettePage_b_mouseAdapter(ActionPalettePage page, ActionButton button) {
    this.page = page;
    this.button = button;
  }

  public void mousePressed(MouseEvent e) {
    showPopup(e);
  }

  public void mouseReleased(MouseEvent e) {
    showPopup(e);
  }

  /**
   * A popup trigger on a button opens the page's context menu at the event position.
   */
  void showPopup(MouseEvent e) {
    if (page.pop != null && e.isPopupTrigger())
      page.pop.show(button, e.getX(), e.getY());
  }

  final ActionPalettePage page;
  final ActionButton button;
}
