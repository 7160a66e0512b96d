/*
 * Dispatches the settings dialog's action events by source. OK closes with true, Cancel closes
 * with false, Help calls doHelp, and any other source is ignored.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsActionListener
  implements ActionListener
{
  final NewSettingsDialog dialog;

  SettingsActionListener(NewSettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ev)
  {
    Object source = ev.getSource();
    if (source == dialog.okButton)
      dialog.doClose(true);
    else if (source == dialog.cancelButton)
      dialog.doClose(false);
    else if (source == dialog.helpButton)
      dialog.doHelp();
  }
}
