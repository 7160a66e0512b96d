package com.borland.primetime.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  NoOpSelectionListener is a listener that ignores all selection events.
 */
class NoOpSelectionListener implements ListSelectionListener {
  /**
   * Every selection event is discarded; nothing is read or changed.
   */
  public void valueChanged(ListSelectionEvent event) {
  }
}
