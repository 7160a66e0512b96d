/*
 * Forwards every action event it receives, unchanged, to the print dialog's onHtmlToggled handler.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintDialogHtmlAction implements ActionListener
{
  final PrintDialog dialog;

  PrintDialogHtmlAction(PrintDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.onHtmlToggled(e);
  }
}
