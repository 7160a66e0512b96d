/*
 * Menu or toolbar action that opens the Enterprise JavaBean wizard. Each createWizard call builds
 * a fresh EJBWizard. update enables the action only when the EJBWizard feature check passes and
 * the browser holding the given component has a JBProject as its active project.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * The WizardAction that creates the New EJB wizard
 */
class EJBWizardAction extends WizardAction {

  EJBWizardAction(String actionCaption,
                  char mnemonic,
                  String tooltip,
                  Icon smallIcon,
                  Icon largeIcon,
                  boolean defaultEnablement,
                  String helpTopicId) {
    super(actionCaption, mnemonic, tooltip, smallIcon, largeIcon, defaultEnablement, helpTopicId);
  }

  protected Wizard createWizard() {
    return new EJBWizard();
  }

  public void update(Object component) {
    // The feature check comes first, so when the feature is off the browser and project are never
    // consulted.
    if (!EJBWizard.isEntEnabled()) {
      setEnabled(false);
      return;
    }

    // Enabled only when the active project is a JBProject.
    Browser browser = Browser.findBrowser(component);
    Project project = browser.getProjectView().getActiveProject();
    setEnabled(project != null && project instanceof JBProject);
  }
}
