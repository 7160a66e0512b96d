package com.borland.primetime.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *  ListDoubleClickListener receives mouse click events (we filter out only double-clicks)
 *  and calls {@link com.borland.primetime.ui.ListPanel#fireDoubleClick(ListPanel)} to notify listeners of
 *  the double-click event.
 */
class ListDoubleClickListener extends java.awt.event.MouseAdapter {
  final ListPanel listPanel;

  /**
   *  Double-click listener constructor.  You must specify to which {@link com.borland.primetime.ui.ListPanel}
   *  this listener is attached.
   */
  ListDoubleClickListener(ListPanel listPanel) {
    this.listPanel = listPanel;
  }

  /**
   *  Invoked when the mouse has been clicked on a component.
   *  On a double click, calls ListPanel.fireDoubleClick() to notify
   *  listeners of the double-click event.
   */
  public void mouseClicked(MouseEvent inMouseEvent) {
    // Only a count of exactly 2 fires; a third rapid click reports 3 and is ignored, so one
    // double-click notifies listeners once.
    if (inMouseEvent.getClickCount() == 2)
      ListPanel.fireDoubleClick(listPanel);
  }
}
