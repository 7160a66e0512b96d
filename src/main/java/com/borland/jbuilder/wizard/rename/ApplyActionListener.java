/*
 * Forwards every action event, whatever its source or command, to
 * RenameDialog.requestBrowseBackupFile for the dialog given at construction.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener
  implements ActionListener
{
  final RenameDialog dialog;

  ApplyActionListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ev)
  {
    RenameDialog.requestBrowseBackupFile(dialog);
  }

}
