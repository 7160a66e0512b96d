/*
 * Moves the browser back through its navigation history, showing any failure message in red in the
 * status bar, and labels itself with the node it would go back to.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

import java.awt.Color;

import javax.swing.Icon;

class NavigateBackAction
extends BrowserAction {
  NavigateBackAction(String shortText, char mnemonic, String longText, Icon defaultIcon) {
    super(shortText, mnemonic, longText, defaultIcon);
  }

  public void actionPerformed(Browser browser) {
    try {
      browser.navigateBack();
    } catch (Exception e) {
      browser.getStatusView().setText(e.getMessage(), Color.red);
    }
  }

  public void update(Browser browser) {
    boolean enabled = browser.canNavigateBack();
    setEnabled(enabled);
    if (enabled) {
      Node node = browser.getActiveNode();
      Node historyNode = browser.getNavigationHistory(browser.getNavigationIndex());
      // If the active node is the entry at the current index, the target is the one before: index
      // 3 holding the active node gives entry 2.
      if (node == historyNode) {
        historyNode = browser.getNavigationHistory(browser.getNavigationIndex() - 1);
      }
      setShortText(Strings.format(ResourceStrings.getString(19), historyNode.getDisplayName()));
    }
    else {
      setShortText(ResourceStrings.getString(16));
    }
  }
}
