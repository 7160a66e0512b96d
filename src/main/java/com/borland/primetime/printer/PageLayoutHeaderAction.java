/*
 * Passes every action event it receives, unchanged, to the dialog's onHeaderToggled and keeps no
 * other state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutHeaderAction implements ActionListener
{
  final PageLayoutDialog dialog;

  PageLayoutHeaderAction(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.onHeaderToggled(e);
  }
}
