/*
 * Passes every action event it receives, unchanged, to the dialog's selectLandscape8Layout and
 * keeps no other state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutLandscape8Action implements ActionListener
{
  final PageLayoutDialog dialog;

  PageLayoutLandscape8Action(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.selectLandscape8Layout(e);
  }
}
