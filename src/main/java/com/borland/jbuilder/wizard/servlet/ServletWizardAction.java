/*
 * Menu action for the servlet wizard that is enabled only when JBuilderInfo reports the Pro
 * edition, and whose createWizard returns a new ServletWizard on every call.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class ServletWizardAction extends WizardAction {
  ServletWizardAction(String path, char mnemonic, String help,
                      Icon largeIcon, Icon smallIcon, boolean addToToolBar) {
    super(path, mnemonic, help, largeIcon, smallIcon, addToToolBar);
  }

  public void update(Object actionContext) {
    setEnabled(JBuilderInfo.isProEnabled());
  }

  protected Wizard createWizard() {
    return new ServletWizard();
  }
}
