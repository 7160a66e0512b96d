/*
 * Asks the project view to refresh its active tree; the class overrides no update method.
 */
package com.borland.primetime.ide;

class ProjectViewAction
    extends BrowserAction {
  ProjectViewAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(Browser browser) {
    browser.getProjectView().refreshActiveTree();
  }
}
