/*
 * Shows the property dialog for the browser's active project, then runs check on that project once
 * the dialog call returns.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;

class ProjectPropertiesAction2 extends BrowserAction {
  ProjectPropertiesAction2(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    PropertyManager.showPropertyDialog(browser, ResourceStrings.getString(209),
                                       project, null);
    project.check();
  }

  public void update(Browser browser) {
    // instanceof is false for null, so the action is disabled whenever no project is active.
    setEnabled(browser.getProjectView().getActiveProject() instanceof Project);
  }
}
