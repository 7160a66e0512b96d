/*
 * Jumps to the first entry of the browser's navigation history, reporting failures in red in the
 * status bar.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

import java.awt.Color;

import javax.swing.Icon;

class NavigateHomeAction
extends BrowserAction {
  NavigateHomeAction(String shortText, char mnemonic, String longText, Icon defaultIcon) {
    super(shortText, mnemonic, longText, defaultIcon);
  }

  public void actionPerformed(Browser browser) {
    try {
      browser.navigateHome();
    } catch (Exception e) {
      browser.getStatusView().setText(e.getMessage(), Color.red);
    }
  }

  public void update(Browser browser) {
    // Uses the same canNavigateBack test as the back action, and when enabled the label names
    // history entry 0, the start of the history.
    boolean enabled = browser.canNavigateBack();
    setEnabled(enabled);
    if (enabled) {
      Node node = browser.getNavigationHistory(0);
      setShortText(Strings.format(ResourceStrings.getString(125), node.getDisplayName()));
    }
    else {
      setShortText(ResourceStrings.getString(122));
    }
  }
}
