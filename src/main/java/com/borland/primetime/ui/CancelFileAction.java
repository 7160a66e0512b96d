package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  CancelFileAction tells the file chooser to discard the currently selected file (forcing
 *  getSelectedFile to return null), and calls dispose() to close out the dialog.
 */
class CancelFileAction implements ActionListener {
  final JBFileChooser chooser;

  CancelFileAction(JBFileChooser jbFileChooser) {
    this.chooser = jbFileChooser;
  }

  public void actionPerformed(ActionEvent event) {
    // Cleared before dispose() so a later getSelectedFile call returns null, even if a file was
    // selected.
    chooser.selectedFile = null;
    chooser.dispose();
  }

}
