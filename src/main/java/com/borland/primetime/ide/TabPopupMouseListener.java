/*
 * Opens the tab context menu in a content manager's tabbed pane. It checks both press and release,
 * because platforms differ in which mouse event is the popup trigger.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabPopupMouseListener
  extends MouseAdapter {
  final TabbedContentManager manager;

  TabPopupMouseListener(TabbedContentManager manager) {
    this.manager = manager;
  }

  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) {
      int index = manager.tabbedPane.getUI().tabForCoordinate(manager.tabbedPane, e.getX(), e.getY());
      // tabForCoordinate returns -1 off any tab. The upper bound also rules out indexes beyond the
      // current tab count.
      if (index > -1 && index < manager.tabbedPane.getTabCount())
        manager.showContextMenu(index, e.getX(), e.getY());
    }
  }

  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) {
      int index = manager.tabbedPane.getUI().tabForCoordinate(manager.tabbedPane, e.getX(), e.getY());
      if (index > -1 && index < manager.tabbedPane.getTabCount())
        manager.showContextMenu(index, e.getX(), e.getY());
    }
  }
}
