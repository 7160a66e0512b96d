/*
 * Browser action with text, mnemonic and hint whose actionPerformed does nothing when invoked.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class PlaceholderBrowserAction
    extends BrowserAction {

  PlaceholderBrowserAction(String text, char mnemonic, String hint) {
    super(text, mnemonic, hint);
  }

  public void actionPerformed(Browser browser) {
  }

}
