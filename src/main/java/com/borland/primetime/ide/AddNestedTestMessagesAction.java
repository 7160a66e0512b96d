/*
 * Fills the Test tab with a three-level tree of numbered messages, five at each level, and shows
 * each number in the status bar as it is used.
 */
package com.borland.primetime.ide;

class AddNestedTestMessagesAction
    extends BrowserAction {
  AddNestedTestMessagesAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(Browser browser) {
    MessageView view = browser.getMessageView();
    StatusView status = browser.getStatusView();
    // 5 top-level, 25 second-level and 125 third-level messages make 155 in all, advancing
    // MessageView.counter by 155.
    for (int i = 0; i < 5; i++) {
      Message message = view.addMessage(MessageView.CATEGORY_TEST, new TestMessage("#" + MessageView.counter++ + " " + "Test message first level"));
      status.setText("#" + (MessageView.counter - 1));

      for (int j = 0; j < 5; j++) {
        // The Message returned by addMessage becomes the parent for the next level down.
        Message next = view.addMessage(MessageView.CATEGORY_TEST, message, new TestMessage("#" + MessageView.counter++ + " " + "Test message second level"));

        status.setText("#" + (MessageView.counter - 1));

        for (int k = 0; k < 5; k++) {
          view.addMessage(MessageView.CATEGORY_TEST, next, new TestMessage("#" + MessageView.counter++ + " " + "Test message third level"));

          status.setText("#" + (MessageView.counter - 1));
        }
      }
    }
  }
}
