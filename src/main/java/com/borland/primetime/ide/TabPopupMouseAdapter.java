/*
 * Opens the tab context menu for the tab under a popup-trigger click.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabPopupMouseAdapter extends MouseAdapter {
  final TabSetContentManager manager;
  TabPopupMouseAdapter(TabSetContentManager manager) { this.manager = manager; }
  public void mouseReleased(MouseEvent e) {
    // Checked on both press and release since platforms differ on which one reports the popup
    // trigger; a hit index outside 0 to count - 1 shows nothing.
    if (e.isPopupTrigger()) {
      int index = manager.tabSet.hitTest(e.getX(), e.getY());
      if (index > -1 && index < manager.tabModel.getCount()) {
        manager.showContextMenu(index, e.getX(), e.getY());
      }
    }
  }

  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) {
      int index = manager.tabSet.hitTest(e.getX(), e.getY());
      if (index > -1 && index < manager.tabModel.getCount()) {
        manager.showContextMenu(index, e.getX(), e.getY());
      }
    }
  }
}
