/*
 * Forwards every action event, whatever its source or command, to
 * RenameDialog.requestBrowseLogFile for the dialog given at construction.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameCommandListener implements ActionListener {
  final RenameDialog dialog;

  RenameCommandListener(RenameDialog dialog) {
    this.dialog = dialog;
  }
  public void actionPerformed(ActionEvent e) {
    RenameDialog.requestBrowseLogFile(dialog);

  }
}
