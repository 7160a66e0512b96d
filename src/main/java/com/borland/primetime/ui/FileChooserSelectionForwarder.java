package com.borland.primetime.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  Forwards selection events to all listeners of the file chooser panel.
 */
class FileChooserSelectionForwarder implements ListSelectionListener {
  final JBFileChooserPanel chooserPanel;
  FileChooserSelectionForwarder(JBFileChooserPanel chooserPanel) {
    this.chooserPanel = chooserPanel;
  }
  public void valueChanged(ListSelectionEvent event) {
    // The original event is passed on unchanged, so its source and index range are preserved.
    chooserPanel.fireSelectionEvent(event);
  }
}
