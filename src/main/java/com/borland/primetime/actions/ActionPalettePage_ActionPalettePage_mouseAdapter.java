package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ActionPalettePage_ActionPalettePage_mouseAdapter extends MouseAdapter {

  ActionPalettePage_ActionPalettePage_mouseAdapter(ActionPalettePage page) {
    this.page = page;
  }

  public void mousePressed(MouseEvent e) {
    showPopup(e);
  }

  public void mouseReleased(MouseEvent e) {
    showPopup(e);
  }

  /**
   * A popup trigger on the page's own area (or on the button listened to) opens the page's context
   * menu at the event position.
   */
  void showPopup(MouseEvent e) {
    if (page.pop != null && e.isPopupTrigger())
      page.pop.show(e.getComponent(), e.getX(), e.getY());
  }

  final ActionPalettePage page;
}
