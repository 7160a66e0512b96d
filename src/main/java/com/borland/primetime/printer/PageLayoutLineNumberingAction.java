/*
 * Passes every action event it receives, unchanged, to the dialog's onLineNumberingToggled and
 * keeps no other state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutLineNumberingAction implements ActionListener
{
  final PageLayoutDialog dialog;

  PageLayoutLineNumberingAction(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.onLineNumberingToggled(e);
  }
}
