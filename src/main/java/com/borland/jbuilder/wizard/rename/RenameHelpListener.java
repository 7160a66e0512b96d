/*
 * Calls the rename dialog's doHelp method on any action event from the control it is attached to.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameHelpListener implements ActionListener
{
  final RenameDialog dialog;

  RenameHelpListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.doHelp();
  }
}
