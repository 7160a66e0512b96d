/*
 * Adds five top-level numbered messages to the Test tab, taking each number from the shared
 * MessageView.counter and incrementing it.
 */
package com.borland.primetime.ide;

class AddTestMessageAction
    extends BrowserAction {
  AddTestMessageAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(Browser browser) {
    MessageView view = browser.getMessageView();
    for (int i = 0; i < 5; i++) {
      view.addMessage(MessageView.CATEGORY_TEST, new TestMessage("#" + MessageView.counter++ + " " + "Test message first level"));
    }
  }
}
