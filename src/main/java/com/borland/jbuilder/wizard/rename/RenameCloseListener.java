/*
 * Closes the rename dialog through its doClose method on any action event from the control it is
 * attached to.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameCloseListener implements ActionListener
{
  final RenameDialog dialog;

  RenameCloseListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.doClose();
  }
}
