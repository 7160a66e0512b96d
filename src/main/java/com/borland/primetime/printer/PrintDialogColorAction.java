/*
 * Forwards every action event it receives, unchanged, to the print dialog's onColorChanged
 * handler.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintDialogColorAction implements ActionListener
{
  final PrintDialog dialog;

  PrintDialogColorAction(PrintDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.onColorChanged(e);
  }
}
