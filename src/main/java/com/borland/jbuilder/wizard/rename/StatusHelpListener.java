/*
 * Calls the status dialog's doHelp, which has an empty body, on every action event from the
 * control it is attached to.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatusHelpListener implements ActionListener
{
  final StatusDialog dialog;

  StatusHelpListener(StatusDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.doHelp();
  }
}
