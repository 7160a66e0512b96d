/*
 * Forwards every action event to the status dialog's doClose, which interrupts a running worker
 * and then closes the dialog or exits.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatusCloseListener implements ActionListener
{
  final StatusDialog dialog;

  StatusCloseListener(StatusDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.doClose();
  }
}
