/*
 * Toggle for the visibility of one toolbar group in the browser's toolbar pane. The label, long
 * text and mnemonic are copied from the group once, at construction.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

class ToolBarGroupAction
  extends BrowserStateAction {
  ActionGroup actionGroup;
  
  public void setState(Browser browser, boolean state) {
    browser.getToolBarPane().setToolBarVisible(actionGroup, state);
  }
  
  public boolean getState(Browser browser) {
    return browser.getToolBarPane().isToolBarVisible(actionGroup);
  }

  public ToolBarGroupAction(ToolBarGroupsActionGroup owner, ActionGroup actionGroup, int nodeGroup) {
    this.actionGroup = actionGroup;
    setShortText(this.actionGroup.getShortText());
    setLongText(this.actionGroup.getLongText());
    setMnemonic(this.actionGroup.getMnemonic());
  }
}
