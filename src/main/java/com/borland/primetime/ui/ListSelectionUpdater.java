package com.borland.primetime.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  ListSelectionUpdater refreshes the list panel's buttons whenever the
 *  selected items in the list change.
 */
class ListSelectionUpdater implements ListSelectionListener {
  final ListPanel listPanel;

  ListSelectionUpdater(ListPanel owner) {
    listPanel = owner;
  }

  public void valueChanged(ListSelectionEvent event) {
    // Runs on every selection event, including intermediate ones while adjusting, so button state
    // follows each change.
    ListPanel.refreshButtons(listPanel);
  }
}
