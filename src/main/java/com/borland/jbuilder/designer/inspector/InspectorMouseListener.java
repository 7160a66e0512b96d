/*
 * Opens the inspector table's popup menu for the row under the pointer when a mouse button is
 * released with the meta flag set.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class InspectorMouseListener extends MouseAdapter {
  final InspectorTable view;
  InspectorMouseListener(InspectorTable table) {
    view = table;
  }
  public void mouseReleased(MouseEvent event) {
    // AWT also reports right-button events as meta-down, so a right-click release triggers the
    // menu here.
    if (event.isMetaDown()) {
      Point point = event.getPoint();
      int row = view.rowAtPoint(point);
      view.showPopupMenu(row, point);
    }
  }
}
