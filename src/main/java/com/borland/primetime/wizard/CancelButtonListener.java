/*
 * Closes the wizard dialog by disposing it when the Cancel button is clicked, without asking the
 * wizard.
 */
package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

  final WizardDialog dialog;

  CancelButtonListener(WizardDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }

}
