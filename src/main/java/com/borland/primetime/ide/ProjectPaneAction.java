/*
 * Toggle whose checked state is the browser's project pane visibility.
 */
package com.borland.primetime.ide;

class ProjectPaneAction
  extends BrowserStateAction {
  ProjectPaneAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void setState(Browser browser, boolean state) {
    browser.setProjectPaneVisible(state);
  }

  public boolean getState(Browser browser) {
    return browser.isProjectPaneVisible();
  }
}
