/*
 * Forwards every action event it receives, unchanged, to the print dialog's onCancel handler.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintDialogCancelAction implements ActionListener
{
  final PrintDialog dialog;

  PrintDialogCancelAction(PrintDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.onCancel(e);
  }
}
