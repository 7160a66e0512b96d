/*
 * Forwards every action event, whatever its source or command, to RenameDialog.requestRemovePair
 * for the dialog given at construction.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener
  implements ActionListener
{
  final RenameDialog dialog;

  ClearActionListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ev)
  {
    RenameDialog.requestRemovePair(dialog);
  }

}
