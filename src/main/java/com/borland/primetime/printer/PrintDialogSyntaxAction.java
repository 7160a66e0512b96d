/*
 * Forwards every action event it receives, unchanged, to the print dialog's onSyntaxChanged
 * handler.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintDialogSyntaxAction implements ActionListener
{
  final PrintDialog dialog;

  PrintDialogSyntaxAction(PrintDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.onSyntaxChanged(e);
  }
}
