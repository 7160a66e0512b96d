package com.borland.primetime.ui;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 *  ListModelUpdater refreshes the list panel's buttons whenever items are
 *  added to, removed from or changed in the list.
 */
class ListModelUpdater implements ListDataListener {
  /**
   * Any add, remove or content change refreshes the buttons; event details are ignored, so one
   * refresh covers any range size.
   */
  final ListPanel listPanel;

  ListModelUpdater(ListPanel owner) {
    listPanel = owner;
  }

  public void contentsChanged(ListDataEvent event) {
    ListPanel.refreshButtons(listPanel);
  }

  public void intervalRemoved(ListDataEvent event) {
    ListPanel.refreshButtons(listPanel);
  }

  public void intervalAdded(ListDataEvent event) {
    ListPanel.refreshButtons(listPanel);
  }
}
