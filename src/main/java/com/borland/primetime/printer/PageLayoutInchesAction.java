/*
 * Passes every action event it receives, unchanged, to the dialog's convertToInches and keeps no
 * other state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutInchesAction implements ActionListener
{
  final PageLayoutDialog dialog;

  PageLayoutInchesAction(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.convertToInches(e);
  }
}
