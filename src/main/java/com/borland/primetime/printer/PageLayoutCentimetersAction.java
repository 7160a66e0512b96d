/*
 * Passes every action event it receives, unchanged, to the dialog's convertToCentimeters and keeps
 * no other state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutCentimetersAction implements ActionListener
{
  final PageLayoutDialog dialog;

  PageLayoutCentimetersAction(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.convertToCentimeters(e);
  }
}
