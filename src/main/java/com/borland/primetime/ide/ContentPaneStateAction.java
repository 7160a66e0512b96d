/*
 * Binds a toggle action to content pane visibility: getState reads it from the given browser and
 * setState applies the new state to that browser.
 */
package com.borland.primetime.ide;

/*package*/ class ContentPaneStateAction extends BrowserStateAction
{
  ContentPaneStateAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }

  public boolean getState(Browser browser)
  {
    return browser.isContentPaneVisible();
  }

  public void setState(Browser browser, boolean state)
  {
    browser.setContentPaneVisible(state);
  }
} //ContentPaneStateAction
