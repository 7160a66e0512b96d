/*
 * Once the dialog window closes, tells the wizard it completed, then clears the reference so later
 * close events skip it.
 */
package com.borland.primetime.wizard;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WizardDialogCloseListener extends WindowAdapter {

  final WizardDialog dialog;

  WizardDialogCloseListener(WizardDialog dialog) {
    this.dialog = dialog;
  }

  public void windowClosed(WindowEvent e) {
    if(dialog.wizard!= null)
    {
      dialog.wizard.wizardCompleted();
      dialog.wizard=null;
    }
  }

}
