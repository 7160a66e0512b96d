/*
 * Forwards every action event, whatever its source or command, to RenameDialog.requestStatus for
 * the dialog given at construction.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviewActionListener implements ActionListener
{
  final RenameDialog dialog;

  PreviewActionListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    RenameDialog.requestStatus(dialog);
  }
}
