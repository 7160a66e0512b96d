/*
 * Runnable that prepares and shows the build browser window. It first wakes a waiting thread, then
 * resets the message category under a resource title, removes that category's tab, and finally
 * sizes and shows the window.
 */
package com.borland.primetime.build;

import com.borland.primetime.util.VetoException;

import java.awt.Rectangle;

class ShowBrowserTask implements Runnable {
  final BrowserBuildListener browser;

  public void run() {
    // wake any thread waiting on this task
    synchronized (this) {
      notify();
    }
    BrowserBuildListener.resetCategory(browser);
    BrowserBuildListener.setCategoryTitle(browser, ErrorMessages.getResourceString(15));
    // A VetoException from removeTab is swallowed, so the window is still sized and shown.
    try {
      BrowserBuildListener.getBrowser(browser).getMessageView().removeTab(BrowserBuildListener.getCategory());
    } catch (VetoException e) {
    }

    browser.pack();
    Rectangle rectangle = browser.getBounds();
    // The width from pack grows by half and is truncated to an int, so 401 becomes 601.
    rectangle.width *= 1.5;
    browser.setBounds(rectangle);
    browser.setVisible(true);
  }

  ShowBrowserTask(BrowserBuildListener listener) {
    browser = listener;
  }
}
