package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  ApproveFileAction tells the file chooser to save the currently selected file,
 *  and calls dispose() to close out the dialog.
 */
class ApproveFileAction implements ActionListener {
  final JBFileChooser chooser;

  ApproveFileAction(JBFileChooser chooser) {
    this.chooser = chooser;
  }
  public void actionPerformed(ActionEvent event) {
    // Read from the static chooser panel, not this chooser, and stored before dispose() closes the
    // dialog.
    chooser.selectedFile = JBFileChooser.getChooserPanel().getSelectedFile();
    chooser.dispose();
  }
}
