/*
 * Runnable that, when run, adds the stored text as one message under BrowserBuildListener's
 * category in the browser's message view.
 */
package com.borland.primetime.build;

class AddMessageTask implements Runnable {
  final BrowserBuildListener browser;

  private final String message;

  public void run() {
    BrowserBuildListener.getBrowser(browser).getMessageView().addMessage(BrowserBuildListener.getCategory(), message);
  }

  AddMessageTask(BrowserBuildListener listener, String text) {
    browser = listener;
    message = text;
  }
}
