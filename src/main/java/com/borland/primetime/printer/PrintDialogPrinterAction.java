/*
 * Forwards every action event it receives, unchanged, to the print dialog's onPrinterToggled
 * handler and holds nothing else.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintDialogPrinterAction implements ActionListener
{
  final PrintDialog dialog;

  PrintDialogPrinterAction(PrintDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.onPrinterToggled(e);
  }
}
