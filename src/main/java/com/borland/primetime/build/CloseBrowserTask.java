/*
 * Runnable that hides the given build browser window and then disposes it.
 */
package com.borland.primetime.build;

class CloseBrowserTask implements Runnable {
  final BrowserBuildListener browser;

  public void run() {
    browser.setVisible(false);
    browser.dispose();
  }

  CloseBrowserTask(BrowserBuildListener listener) {
    browser = listener;
  }
}
