/*
 * Toggle whose checked state is the browser's toolbar pane visibility.
 */
package com.borland.primetime.ide;

class ToolBarPaneAction
  extends BrowserStateAction {
  ToolBarPaneAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void setState(Browser browser, boolean state) {
    browser.setToolBarPaneVisible(state);
  }

  public boolean getState(Browser browser) {
    return browser.isToolBarPaneVisible();
  }
}
