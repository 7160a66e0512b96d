/*
 * Runnable that resets BrowserBuildListener's message category and then gives it the stored title,
 * in that order.
 */
package com.borland.primetime.build;

class ResetMessagesTask implements Runnable {
  final BrowserBuildListener browser;

  private final String text;

  public void run() {
    BrowserBuildListener.resetCategory(browser);
    BrowserBuildListener.setCategoryTitle(browser, text);
  }

  ResetMessagesTask(BrowserBuildListener listener, String title) {
    browser = listener;
    text = title;
  }
}
