/*
 * Wizard action whose createWizard returns a new ApplicationWizard on every call, passing its
 * title, mnemonic, message, icons and project flag to WizardAction.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class ApplicationWizardAction extends WizardAction {
  ApplicationWizardAction(String title, char mnemonic, String message,
                     Icon icon, Icon largeIcon, boolean forProjects) {
    super(title, mnemonic, message, icon, largeIcon, forProjects);
  }
  protected Wizard createWizard() {
    return new ApplicationWizard();
  }

}
