/*
 * Closes all open nodes with one closeNodes call and is enabled while any node is open; a null or
 * empty array is skipped and a failed close is caught without report.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

class CloseOpenNodesAction
    extends BrowserAction {
  CloseOpenNodesAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(Browser browser) {
    Node[] nodes = browser.getOpenNodes();
    if (nodes != null && nodes.length > 0) {
      try {
        browser.closeNodes(nodes);
      }
      catch (Exception e) {
      }
    }
  }

  public void update(Browser browser) {
    setEnabled(browser.getOpenNodeCount() > 0);
  }
}
