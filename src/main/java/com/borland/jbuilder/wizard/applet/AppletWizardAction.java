/*
 * Wizard action that hands its name, mnemonic, tool tip, two icons and enabled flag to
 * WizardAction, and builds a new AppletWizard on each createWizard call.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class AppletWizardAction extends WizardAction
{

  AppletWizardAction(
    String wizard,
    char mnemonic,
    String toolTip,
    Icon icon16,
    Icon icon24,
    boolean enabled
    )
  {
    super(wizard, mnemonic, toolTip, icon16, icon24, enabled);
  }

  protected Wizard createWizard() {
    return new AppletWizard();
  }
}
