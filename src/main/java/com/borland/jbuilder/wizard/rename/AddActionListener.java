/*
 * Forwards every action event, whatever its source or command, to RenameDialog.requestAddPair for
 * the dialog given at construction.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddActionListener
  implements ActionListener
{
  final RenameDialog dialog;

  AddActionListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ev)
  {
    RenameDialog.requestAddPair(dialog);
  }

}
