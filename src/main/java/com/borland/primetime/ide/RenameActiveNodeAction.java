/*
 * Renames the browser's active node and prints the stack trace of any failure. It also keeps its
 * enabled state and menu text in step with that node.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.VFS;

class RenameActiveNodeAction extends BrowserAction {
  RenameActiveNodeAction(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getActiveNode();
    try {
      browser.doRename(node);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void update(Browser browser) {
    Node node = browser.getActiveNode();
    setEnabled(node != null);

    // For a URL-backed node this overrides the enabled state set just above, so a node on a
    // read-only location disables the action.
    if (node instanceof UrlNode) {
      setEnabled(!VFS.isReadOnly( ((UrlNode) node).getUrl()));
    }

    // The label names the node through a formatted resource string, or falls back to a fixed
    // resource string when no node is active.
    setShortText(node != null ?
                 Strings.format(ResourceStrings.getString(243),
                                node.getDisplayName()) :
                 ResourceStrings.getString(237));
  }
}
