/*
 * Forwards every action event it receives, unchanged, to the print dialog's onHelp handler.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintDialogHelpAction implements ActionListener
{
  final PrintDialog dialog;

  PrintDialogHelpAction(PrintDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.onHelp(e);
  }
}
