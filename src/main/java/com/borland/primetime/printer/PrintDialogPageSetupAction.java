/*
 * Forwards every action event it receives, unchanged, to the print dialog's onPageSetup handler
 * and holds nothing else.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintDialogPageSetupAction implements ActionListener
{
  final PrintDialog dialog;

  PrintDialogPageSetupAction(PrintDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.onPageSetup(e);
  }
}
