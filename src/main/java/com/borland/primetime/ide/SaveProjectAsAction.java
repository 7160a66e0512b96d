/*
 * Runs save-as on the active project through the browser, discarding any failure. The action is
 * enabled whenever a project is active, modified or not.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;

class SaveProjectAsAction extends BrowserAction {
  SaveProjectAsAction(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    try {
      browser.doSaveAs(project);
    }
    catch (Exception e) {
    }
  }

  public void update(Browser browser) {
    setEnabled(browser.getProjectView().getActiveProject() != null);
  }
}
