/*
 * Moves the browser to the previous open node, showing any failure in red in the status view.
 * Enabled only while at least two nodes are open.
 */
package com.borland.primetime.ide;

import java.awt.Color;

import javax.swing.Icon;

class PreviousNodeAction
  extends BrowserAction {
  PreviousNodeAction(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
  }

  public void actionPerformed(Browser browser) {
    try {
      browser.previousOpenNode(true);
    }
    catch (Exception e) {
      browser.getStatusView().setText(e.getMessage(), Color.red);
    }
  }

  public void update(Browser browser) {
    setEnabled(browser.getOpenNodeCount() > 1);
  }
}
