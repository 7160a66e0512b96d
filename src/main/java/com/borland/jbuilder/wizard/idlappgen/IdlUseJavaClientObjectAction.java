package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import java.io.File;

import javax.swing.Icon;

/** Defines an action used by the Wizard for creating a Use a CORBA Client Object. */
class IdlUseJavaClientObjectAction extends WizardAction {

  IdlUseJavaClientObjectAction(String text, char mnem, String desc,
                                  Icon icon, Icon dicon, boolean startGroup) {
    super(text, mnem, desc, icon, dicon, startGroup);
  }

  /**
   * Enabled only when an ORB is installed, the browser has an active node, enterprise features are
   * enabled, and that node is a Java file. Any failed check leaves the action disabled.
   */
  public void update(Object sender) {
    boolean enabl = false;
    // Don't do anything instead if the various guards are not in place.
    if (ApplicationState.isOrbInstalled()) {
      Browser browser = Browser.findBrowser(sender);
      if (browser.getActiveNode() != null) {
        if (JBuilderInfo.isEntEnabled()) {
          Node fsn = Browser.getActiveBrowser().getActiveNode();
          if (fsn != null && fsn instanceof JavaFileNode) {
            // The node's long display name is used as the file path.
            File ff = new File(fsn.getLongDisplayName());
            // its enabled if the file doesn't exist yet or it's writable
            enabl = (!ff.exists() || ff.canWrite());
          }
        }
      }
    }
    setEnabled(enabl);
  }

  /**
   * Each call returns a new wizard.
   */
  protected Wizard createWizard() {
    return new IdlUseJavaClientObjectWizard();
  }
}
