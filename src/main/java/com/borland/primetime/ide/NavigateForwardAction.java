/*
 * Moves a browser forward through its navigation history. While navigation is possible, the menu
 * text names the node that will be reached; otherwise it shows a fixed text. A failed move is
 * reported in red in the browser's status view instead of being thrown.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

import java.awt.Color;

import javax.swing.Icon;

class NavigateForwardAction extends BrowserAction {

  public void actionPerformed(Browser browser) {
    try {
      browser.navigateForward();
    }
    catch (Exception e) {
      browser.getStatusView().setText(e.getMessage(), Color.red);
    }
  }

  public void update(Browser browser) {

    boolean canFwd = browser.canNavigateForward();

    setEnabled(canFwd);

    if (canFwd) {

      // The entry at the current index is either the active node itself or the next node, so the
      // two cases are told apart.
      Node activeNode = browser.getActiveNode();
      Node fwd1Node = browser.getNavigationHistory(browser.
          getNavigationIndex());
      // For example, if history is [A, B, C], the index is 1 and the active node is B, then B
      // equals the entry at index 1, so C at index 2 is named; if the active node is not B, then B
      // is named.
      Node nextNode = (activeNode == fwd1Node) ?
          browser.getNavigationHistory(browser.getNavigationIndex() + 1) :
          fwd1Node;

      setShortText(Strings.format(ResourceStrings.getString(111), nextNode.getDisplayName()));

    }
    else {
      setShortText(ResourceStrings.getString(108));

    }
  }

  NavigateForwardAction(String shortText, char mnemonic, String longText,
                        Icon icon) {
    super(shortText, mnemonic, longText,
          icon);
  }

}
