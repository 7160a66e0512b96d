/*
 * Forwards every action event, whatever its source or command, to RenameDialog.requestNewSettings
 * for the dialog given at construction.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseActionListener
  implements ActionListener
{
  final RenameDialog dialog;

  BrowseActionListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }
  public void actionPerformed(ActionEvent ev)
  {
    RenameDialog.requestNewSettings(dialog);
  }
}
