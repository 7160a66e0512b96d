package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Action that launches the panel wizard.
 */

class PanelWizardAction extends WizardAction {

  PanelWizardAction(String name, char mt, String desc, Icon mediumIcon, Icon largeIcon, boolean addToFavoritesMenu) {
      super(name, mt, desc, mediumIcon, largeIcon, addToFavoritesMenu);
  }

  /**
   * Creates the wizard which will be used to configure and generate the class.
   * @return Wizard
   */
  protected Wizard createWizard() {
    // Returns a new PanelWizard on every call; this action keeps no wizard instance.
    return new PanelWizard();
  }

  /**
   * Enabled only for a JBuilder project when the Pro features are available.
   * @param source Object
   */
  public void update(Object source) {
    // source must resolve to a Browser, because the result is dereferenced without a null check.
    Browser browser = Browser.findBrowser(source);
    ProjectView projectView = browser.getProjectView();
    Project project = projectView.getActiveProject();


    // All three must hold: Pro features on, an active project, and that project being a JBProject.
    setEnabled(JBuilderInfo.isProEnabled() && (project != null) && (project instanceof JBProject));
  }
}
