/*
 * Forwards every action event, whatever its source or command, to RenameDialog.requestMoveDown for
 * the dialog given at construction.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UndoActionListener
  implements ActionListener
{
  final RenameDialog dialog;

  UndoActionListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ev)
  {
    RenameDialog.requestMoveDown(dialog);
  }

}
