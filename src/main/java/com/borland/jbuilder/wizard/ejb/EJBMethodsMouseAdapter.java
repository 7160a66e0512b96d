package com.borland.jbuilder.wizard.ejb;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class keeps track of cursor presses and releases.  A ping-pong
 * effect is accomplished as follows:
 *
 *   -Press the mouse button (focusIndex is set to the item under the cursor).
 *   -Release the mouse button while still over the same item (ping).
 *   -The selection of the item under the cursor is toggled.
 *   -If the mouse button is released while over a different item (pong), no
 *    selection is changed.
 */
class EJBMethodsMouseAdapter extends MouseAdapter {
  final EJBMethodsPage page;

  EJBMethodsMouseAdapter(EJBMethodsPage ejbMethodsPageParam) {
    this.page = ejbMethodsPageParam;
  }

  public void mouseReleased(MouseEvent e) {
    int index = page.getMethodList().locationToIndex(e.getPoint());

    // Were we on the item where we started?
    if (index != -1 && index == page.focusIndex) {
      page.getSelectedMethods()[index] = !page.getSelectedMethods()[index];
      // Reset the focus to none.
      page.focusIndex = -1;
      page.getMethodList().repaint();
    }
  }

  public void mousePressed(MouseEvent e) {
    // Records the row under the press, or -1 for none. A release on another row leaves this value
    // until the next press overwrites it.
    page.focusIndex = page.getMethodList().locationToIndex(e.getPoint());
  }

}
