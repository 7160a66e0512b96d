/*
 * Forwards every action event, whatever its source or command, to
 * RenameDialog.requestBrowseSourceDirectory for the dialog given at construction.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener
  implements ActionListener
{
  final RenameDialog dialog;

  ResetActionListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ev)
  {
    RenameDialog.requestBrowseSourceDirectory(dialog);
  }

}
