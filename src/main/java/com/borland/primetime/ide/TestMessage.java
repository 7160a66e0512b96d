/*
 * Test message that reports help, clicks and selection in the status view, together with its text.
 */
package com.borland.primetime.ide;

class TestMessage
  extends Message {
  public void helpAction(Browser browser) {
    browser.getStatusView().setText("MESSAGE HELP! " + getText());
  }

  public void messageAction(Browser browser) {
    browser.getStatusView().setText("MESSAGE CLICKED! " + getText());
  }

  public void selectAction(Browser browser) {
    browser.getStatusView().setText(getText());
  }

  public TestMessage(String text) {
    super(text);
  }
}
