/*
 * Opens a BrowserDialog owned by the browser and disposes it as soon as setVisible returns,
 * releasing its window resources.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class BrowserDialogAction extends BrowserAction {
  BrowserDialogAction(String name, char mnemonic, String shortLabel) {
    super(name, mnemonic, shortLabel);
  }

  public void actionPerformed(Browser browser) {
    BrowserDialog bd = new BrowserDialog(browser);
    bd.setVisible(true);
    bd.dispose();
  }
}
