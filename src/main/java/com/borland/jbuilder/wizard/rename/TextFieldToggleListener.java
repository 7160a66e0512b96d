/*
 * Enables the backup directory field and its browse button only while the backup check box is
 * selected. The field takes the normal text field background when enabled and the system control
 * colour when disabled, so a disabled field looks inactive.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

class TextFieldToggleListener
  implements ActionListener
{
    final RenameDialog dialog;

    TextFieldToggleListener(RenameDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ev)
    {
        boolean toggleMe = dialog.backupCheckBox.isSelected();
        dialog.backupDirField.setEnabled(toggleMe);
        dialog.browseBackupButton.setEnabled(toggleMe);
        if (toggleMe)
      dialog.backupDirField.setBackground(UIManager.getColor("TextField.background"));
        else
      dialog.backupDirField.setBackground(SystemColor.control);
    }
}
