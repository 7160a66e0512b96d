/*
 * Passes every action event it receives, unchanged, to the dialog's selectPortraitOrientation and
 * keeps no other state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutPortraitAction implements ActionListener
{
  final PageLayoutDialog dialog;

  PageLayoutPortraitAction(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.selectPortraitOrientation(e);
  }
}
