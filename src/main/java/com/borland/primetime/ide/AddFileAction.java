/*
 * Browser action that asks the project view to add a file, enabled only while a project is active
 * and it is not the browser's default project.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;

import javax.swing.Icon;

class AddFileAction
    extends BrowserAction {
  AddFileAction(String shortText, char mnemonic, String longText, Icon defaultIcon) {
    super(shortText, mnemonic, longText, defaultIcon);
  }

  public void actionPerformed(Browser browser) {
    browser.getProjectView().addFile();
  }

  public void update(Browser browser) {
    Project active = browser.getProjectView().getActiveProject();
    setEnabled(active != null && active != Browser.getDefaultProject());
  }
}
