/*
 * Renames the node selected in the project view, discarding any failure from the rename.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;

class RenameNodeAction extends BrowserAction {
  RenameNodeAction(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getProjectView().getSelectedNode();
    try {
      browser.doRename(node);
    }
    catch (Exception e) {
    }
  }

  public void update(Browser browser) {
    Node node = browser.getProjectView().getSelectedNode();

    // Support LightweightNode & Url Nodes
    if (node instanceof UrlNode ||
        (node instanceof LightweightNode &&
         ((LightweightNode) node).isUserRenamable()) ) {
      // Any URL node, or a lightweight node that reports itself user-renamable, enables the action
      // and shows its display name in the label. A null selection reaches the else branch because
      // instanceof is false for null.
      setEnabled(true);
      setShortText(Strings.format(ResourceStrings.getString(243),
                                  node.getDisplayName()));
    }
    else {
      // Every other node gets the generic label and a disabled action.
      setEnabled(false);
      setShortText(ResourceStrings.getString(237));
    }
  }
}
