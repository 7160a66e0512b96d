/*
 * On a combo box action, looks up the selected name in the dialog's settings map and hands the
 * found settings to requestAddSettings, unless the dialog reports that it is refreshing.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener implements ActionListener
{
  final RenameDialog dialog;

  ComboSelectionListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Ignore selection changes made while the dialog is refreshing.
    if (!RenameDialog.isRefreshing(dialog))
    {
      // The selection is cast to String, so the combo model must hold only strings.
      String name = (String) dialog.comboModel.getSelectedItem();
      RenameData settingsData = (RenameData) dialog.settingsMap.get(name);
      RenameDialog.requestAddSettings(dialog, settingsData);
    }
  }
}
