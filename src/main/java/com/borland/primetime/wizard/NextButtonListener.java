/*
 * Forwards a Next button click to the wizard dialog, which asks the wizard for the following page.
 */
package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener {

  final WizardDialog dialog;

  NextButtonListener(WizardDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.nextPage();
  }

}
