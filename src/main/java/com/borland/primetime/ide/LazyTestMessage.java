/*
 * Test message whose children are created only when they are fetched. The constructor turns lazy
 * fetching on.
 */
package com.borland.primetime.ide;

class LazyTestMessage
    extends TestMessage {

  /**
   * Prints a trace line, then adds five numbered TestMessages under this message, drawing each
   * number from the shared counter.
   */
  public void fetchChildren(Browser browser) {
    System.out.println("fetchChildren:" + this);
    MessageView mv = browser.getMessageView();
    for (int i = 0; i < 5; i++) {
      TestMessage m = new TestMessage("#" + (MessageView.counter++) +
                                      " Test sub-message");
      mv.addMessage(MessageView.CATEGORY_TEST, this, m);
    }
  }

  public LazyTestMessage(String text) {
    super(text);
    setLazyFetchChildren(true);
  }
}
