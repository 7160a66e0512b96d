/*
 * Saves the active project through the browser, discarding any failure. The action is enabled only
 * for an active project that is modified or new.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;

class SaveProjectAction extends BrowserAction {
  SaveProjectAction(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    try {
      browser.doSave(project);
    }
    catch (Exception e) {
    }
  }

  public void update(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    // An unmodified project that has already been saved leaves the action disabled.
    setEnabled(project != null && (project.isModified() || project.isNew()));
  }
}
