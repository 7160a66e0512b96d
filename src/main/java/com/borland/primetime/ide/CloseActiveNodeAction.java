package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import javax.swing.Icon;

/**
 * Closes the browser's active node and is enabled only while there is one.
 */
class CloseActiveNodeAction
    extends BrowserAction {
  CloseActiveNodeAction(String shortText, char mnemonic, String longText, Icon defaultIcon) {
    super(shortText, mnemonic, longText, defaultIcon);
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getActiveNode();
    // A null active node makes this a no-op; an exception from closeNode is caught with no
    // message.
    if (node != null) {
      try {
        browser.closeNode(node);
      }
      catch (Exception e) {
      }
    }
  }

  public void update(Browser browser) {
    setEnabled(browser.getActiveNode() != null);
  }
}
