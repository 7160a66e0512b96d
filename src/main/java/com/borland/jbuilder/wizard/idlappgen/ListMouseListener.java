package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Toggles a row only when the click is pressed and released over that same row.
 */
class ListMouseListener extends MouseAdapter {

  final DialogOverWrite dialog;

  ListMouseListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void mouseReleased(MouseEvent evt) {
    // Toggle the item only if released over the same item it was pressed on.
    int curIndex = dialog.itemList.locationToIndex(evt.getPoint());
    // -1 means the point is not over any row.
    if (curIndex != -1 && curIndex == dialog.selectedIndex) {
      dialog.included[curIndex] = !dialog.included[curIndex];
      // The reset stops a later release, with no new press, from toggling this row again.
      dialog.selectedIndex = -1;
      dialog.itemList.repaint();
    }
  }

  public void mousePressed(MouseEvent evt) {
   // Remember which item the press happened on.
   dialog.selectedIndex = dialog.itemList.locationToIndex(evt.getPoint());
  }
}
