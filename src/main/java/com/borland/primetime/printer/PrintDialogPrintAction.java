/*
 * Forwards every action event it receives, unchanged, to the print dialog's onPrint handler.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintDialogPrintAction implements ActionListener
{
  final PrintDialog dialog;

  PrintDialogPrintAction(PrintDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.onPrint(e);
  }
}
