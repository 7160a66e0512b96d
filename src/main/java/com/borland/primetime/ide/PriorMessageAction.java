/*
 * Browser action that asks the browser's message view to move the selection back to its prior
 * message.
 */
package com.borland.primetime.ide;

class PriorMessageAction extends BrowserAction {
  PriorMessageAction(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    browser.getMessageView().selectPriorMessage();
  }
}
