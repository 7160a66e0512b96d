/*
 * Menu action that builds a fresh InterfaceWizard on each use. It is enabled only when the edition
 * check passes, the active node is a Java file and its project is a JBProject.
 */
package com.borland.jbuilder.wizard.iface;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class InterfaceWizardAction extends WizardAction {

  InterfaceWizardAction(String description, char mnemonic, String description1,
      Icon icon) {
    super(description, mnemonic, description1, icon);
  }

  protected Wizard createWizard() {
    return new InterfaceWizard();
  }

  public void update(Object actionContext) {
    Browser browser = Browser.findBrowser(actionContext);
    Node node = browser.getActiveNode();

    // Re-evaluated on every update call, so the enabled state follows the active node.
    setEnabled(JBuilderInfo.isProEnabled() && node instanceof JavaFileNode && node.getProject() instanceof JBProject);
  }

}
