/*
 * Minimizes the browser frame by setting its state to iconified.
 */
package com.borland.primetime.ide;

import java.awt.Frame;

class ResetBrowserStateAction
  extends BrowserAction {
  public void actionPerformed(Browser browser) {
    browser.setState(Frame.ICONIFIED);
  }
}
