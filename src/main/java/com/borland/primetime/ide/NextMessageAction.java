/*
 * Browser action that asks the browser's message view to move the selection to its next message.
 */
package com.borland.primetime.ide;

class NextMessageAction extends BrowserAction {
  NextMessageAction(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    browser.getMessageView().selectNextMessage();
  }
}
