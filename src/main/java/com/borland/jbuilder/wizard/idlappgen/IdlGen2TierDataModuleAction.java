package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Defines an action used by the Wizard for creating a new 2-Tier application from a data module.
 */
class IdlGen2TierDataModuleAction extends WizardAction {

  IdlGen2TierDataModuleAction(String text, char mnem, String desc,
                                  Icon icon, Icon dicon, boolean startGroup) {
    super(text, mnem, desc, icon, dicon, startGroup);
  }

  /**
   * This action checks pro rather than enterprise features and does not need an ORB. It needs an
   * active project of the JBuilder project type.
   */
  public void update(Object sender) {
    // Don't do anything instead if the various guards are not in place.
    Browser browser = Browser.findBrowser(sender);
    Project proj = browser.getProjectView().getActiveProject();
    boolean enabl = false;
    // The instanceof test alone already rejects null.
    if (proj != null &&
        proj instanceof JBProject &&
        JBuilderInfo.isProEnabled()) {
      enabl = true;
    }
    setEnabled(enabl);
  }

  /**
   * Each call returns a new wizard.
   */
  protected Wizard createWizard() {
    return new IdlGen2TierDataModuleWizard();
  }


}
