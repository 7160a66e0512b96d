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
   * A popup trigger on the page's own area opens its context menu.
   */
  void showPopup(MouseEvent e) {
    if (page.pop != null && e.isPopupTrigger())
      page.pop.show(page, e.getX(), e.getY());
  }

  final ActionPalettePage page;
}
