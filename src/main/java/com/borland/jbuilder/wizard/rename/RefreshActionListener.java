/*
 * On any action, calls requestSyncFromControls and then requestSaveSettings with the dialog's
 * currentSettings and true.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener
  implements ActionListener
{
  final RenameDialog dialog;

  RefreshActionListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ev)
  {
    RenameDialog.requestSyncFromControls(dialog);
    // currentSettings is read only after the sync call returns, so any change the sync makes to it
    // is what gets saved.
    RenameDialog.requestSaveSettings(dialog, dialog.currentSettings, true);
  }

}
