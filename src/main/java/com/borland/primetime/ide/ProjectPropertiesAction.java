/*
 * Shows the property dialog for the browser's default project, not the active one, then saves that
 * project.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;

import javax.swing.Icon;

class ProjectPropertiesAction
    extends BrowserAction {
  ProjectPropertiesAction(String shortText, char mnemonic, String longText, Icon defaultIcon) {
    super(shortText, mnemonic, longText, defaultIcon);
  }

  public void actionPerformed(Browser browser) {
    Project active = Browser.getDefaultProject();

    PropertyManager.showPropertyDialog(browser, ResourceStrings.getString(81), active, null);

    try {
      // A failed save only prints its stack trace to standard error.
      active.save();
    }
    catch (Exception e) {
      e.printStackTrace(System.err);
    }
  }

  public void update(Browser browser) {
    // instanceof is false for null, so having no default project disables the action.
    setEnabled(Browser.getDefaultProject() instanceof Project);
  }
}
