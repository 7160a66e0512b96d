/*
 * Passes every action event it receives, unchanged, to the dialog's selectLandscape6Layout and
 * keeps no other state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutLandscape6Action implements ActionListener
{
  final PageLayoutDialog dialog;

  PageLayoutLandscape6Action(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.selectLandscape6Layout(e);
  }
}
