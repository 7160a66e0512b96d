/*
 * Forwards every action event, whatever its source or command, to RenameDialog.requestMoveUp for
 * the dialog given at construction.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllActionListener
  implements ActionListener
{
  final RenameDialog dialog;

  SelectAllActionListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ev)
  {
    RenameDialog.requestMoveUp(dialog);
  }

}
