/*
 * Browser action that opens the active project's property dialog at the Run page, titled with the
 * action's short text.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.runtime.RunPropertyGroup;

/**
 * Opens the active project's properties on the Run page, where its configurations are kept.
 */
class RunConfigurationAction extends BrowserAction {
  RunConfigurationAction(String text, char mnemonic, String description) {
    super(text, mnemonic, description);
  }

  public void actionPerformed(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    // Without an active project nothing happens, although update already disables the action in
    // that case.
    if (project != null) {
      PropertyManager.showPropertyDialog(browser, getShortText(), project, RunPropertyGroup.PAGE_NAME);
    }
  }

  public void update(Browser browser) {
    setEnabled(browser.getProjectView().getActiveProject() != null);
  }
}
