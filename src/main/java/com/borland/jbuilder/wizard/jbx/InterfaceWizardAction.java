/*
 * Menu action for the interface wizard. Each createWizard call builds a new InterfaceWizard.
 * update enables the action only while pro features are on and the active project of the browser
 * found from the update argument is a JBProject.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Specialization of {@link WizardAction} that creates a {@link
 * InterfaceWizard}.
 */
class InterfaceWizardAction extends WizardAction {

  InterfaceWizardAction(
    String nodeString,
    char mnemonic,
    String description,
    Icon smallIcon,
    Icon largeIcon,
    boolean needsUpdate) {

    super(nodeString, mnemonic, description, smallIcon, largeIcon,
          needsUpdate);
  }

  protected Wizard createWizard() {
    return new InterfaceWizard();
  }

  public void update(Object arg) {

    Project node = Browser.findBrowser(arg).getProjectView().getActiveProject();
    // No active project, or a plain Project, leaves the action disabled, since the generator works
    // on a JBProject.
    setEnabled(JBuilderInfo.isProEnabled() && node != null && node instanceof JBProject);

  }

}
