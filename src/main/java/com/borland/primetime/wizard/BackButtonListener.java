/*
 * Forwards a Back button click to the wizard dialog, which then shows the page one step earlier.
 */
package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener {

  final WizardDialog dialog;

  BackButtonListener(WizardDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.previousPage();
  }

}
