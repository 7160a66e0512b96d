/*
 * Menu entry for one open node. Selecting it makes the node the browser's active node, and its
 * state is true while that node is active.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

class NodeSelectionAction
  extends StateAction {
  final OpenNodesActionGroup owner;
  Node node;

  public void setState(Object source,
                       boolean selected) {
    if (selected) {
      try {
        owner.browser.setActiveNode(node, true);
      }
      catch (Exception e) {
      }
    }
  }

  public boolean getState(Object source) {
    return node == owner.browser.getActiveNode();
  }

  public NodeSelectionAction(OpenNodesActionGroup owner, Node node,
                             int index) {
    this.owner = owner;
    this.node = node;
    // Labels are numbered, as in "3 Main.java". The mnemonic is the first digit of the index, so
    // index 12 gets '1'.
    setShortText("" + index + " " + node.getDisplayName());
    setLongText(Strings.format(ResourceStrings.getString(132), node.getDisplayName()));
    setGrouped(true);
    setMnemonic(String.valueOf(index).charAt(0));
  }
}
