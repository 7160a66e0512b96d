/*
 * Shows the browser window. The labels are refreshed from the browser title, with the long text
 * formatting that title into a resource string.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.Strings;

class ShowBrowserAction
  extends BrowserAction {
  public void actionPerformed(Browser browser) {
    browser.show();
  }

  public void update(Browser browser) {
    setShortText(browser.getTitle());
    setLongText(Strings.format(ResourceStrings.getString(133), browser.getTitle()));
  }
}
