/*
 * A grouped, checkable menu action that stands for one browser window, is checked while that
 * browser is active, and brings the browser forward when selected.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.util.Strings;

class BrowserSelectAction extends StateAction {

  Browser browser;

  /**
   * Only a true state has an effect, so unchecking the item leaves the browser as it is.
   */
  public void setState(Object target, boolean state) {
    if (state) {
      browser.show();
    }
  }

  public boolean getState(Object target) {
    return (browser == Browser.getActiveBrowser());
  }

  public BrowserSelectAction(BrowserListActionGroup group, Browser browser, int i) {
    this.browser = browser;
    // The label is the number followed by the browser title, for example "2 Main".
    setShortText(String.valueOf(new StringBuffer("").append(i).append(" ").append(
        Browser.titleOf(this.browser))));
    setLongText(Strings.format(ResourceStrings.getString(131), this.browser.getTitle()));
    setGrouped(true);
    // Only the first digit becomes the mnemonic, so for index 12 the mnemonic is '1'.
    setMnemonic(String.valueOf(i).charAt(0));

  }

}
