/*
 * Passes every action event it receives, unchanged, to the dialog's select4PanelLayout and keeps
 * no other state.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutFourPanelAction implements ActionListener
{
  final PageLayoutDialog dialog;

  PageLayoutFourPanelAction(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
  dialog.select4PanelLayout(e);
  }
}
