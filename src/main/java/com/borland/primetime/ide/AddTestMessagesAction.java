/*
 * Debug action that fills the message view's test category with 5 first-level test messages, each
 * holding 5 lazily expanded children. All of them take sequence numbers from the shared
 * MessageView counter.
 */
package com.borland.primetime.ide;

class AddTestMessagesAction
    extends BrowserAction {
  AddTestMessagesAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(Browser browser) {
    MessageView mv = browser.getMessageView();

    for (int i = 0; i < 5; i++) {
      Message m1 = new TestMessage("#" + (MessageView.counter++) +
                                   " Test message first level");
      // The children are attached under the message that addMessage returns. One run advances the
      // counter by 30: 5 parents plus 25 children.
      m1 = mv.addMessage(MessageView.CATEGORY_TEST, m1);

      for (int j = 0; j < 5; j++) {
        Message m2 = new LazyTestMessage("#" + (MessageView.counter++) +
                                         " Test message second level");
        mv.addMessage(MessageView.CATEGORY_TEST, m1, m2);
      }
    }
  }
}
