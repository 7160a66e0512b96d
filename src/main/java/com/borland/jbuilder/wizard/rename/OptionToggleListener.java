package com.borland.jbuilder.wizard.rename;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

class OptionToggleListener implements ActionListener
{
  final RenameDialog dialog;

  OptionToggleListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * The log field and browse button are enabled only while logging is checked. When unchecked, the
   * field takes the control color.
   */
  public void actionPerformed(ActionEvent ev)
  {
    boolean toggleMe = dialog.logCheckBox.isSelected();
    dialog.logFileField.setEnabled(toggleMe);
    dialog.browseLogButton.setEnabled(toggleMe);
    if (toggleMe)
      dialog.logFileField.setBackground(UIManager.getColor("TextField.background"));
    else
      dialog.logFileField.setBackground(SystemColor.control);

    // If toggle of logging was enabled and log text field is either null or empty,
    // browse for log file now
    String logName = dialog.logFileField.getText();
    // Checking logging with a null or empty file name opens the browser right away. Unchecking
    // never does.
    if (toggleMe && (logName == null || "".equals(logName)))
      RenameDialog.requestBrowseLogFile(dialog);
  }
}
