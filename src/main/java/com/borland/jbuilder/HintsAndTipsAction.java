/*
 * Opens the installed hints_and_tips.html page as the active node, looked up through the active
 * project or, when none is open, the default project; any failure is only printed.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;

class HintsAndTipsAction extends BrowserAction {
  HintsAndTipsAction(String name, char mnemonic, String shortLabel) {
    super(name, mnemonic, shortLabel);
  }

  public void actionPerformed(Browser browser) {
    Project activeProject = browser.getProjectView().getActiveProject();

    if (activeProject == null) {
      activeProject = Browser.getDefaultProject();
    }

    try {
      browser.setActiveNode(activeProject.getNode(PropertyManager.getInstallRootUrl().getRelativeUrl(
          "hints_and_tips.html")), true);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
