/*
 * Forwards a Finish button click to the wizard dialog, which asks the wizard to finish or
 * redirect.
 */
package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinishButtonListener implements ActionListener {

  final WizardDialog dialog;

  FinishButtonListener(WizardDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.finishWizard();
  }

}
