/*
 * Forwards a Help button click to the wizard dialog, which asks the wizard for help on the current
 * page.
 */
package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener implements ActionListener {

  final WizardDialog dialog;

  HelpButtonListener(WizardDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.showHelp();
  }

}
