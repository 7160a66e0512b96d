/*
 * A grouped, checkable menu entry for one position in a browser's navigation history. It is
 * checked while its node is the active node, and selecting it navigates the browser to its index.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

class NavigationHistoryAction extends StateAction {

  final NavigationHistoryGroup owner;
  int index;
  Node node;

  public void setState(Object target, boolean state) {
    if (state) {
      try {
        // Any failure to navigate is swallowed, so picking a stale entry leaves the browser where
        // it is.
        owner.browser.navigateTo(index);
      }
      catch (Exception e) {}
    }
  }

  public boolean getState(Object target) {
    // Compares by identity, so the same node at several history positions checks every one of
    // those entries.
    return node == owner.browser.getActiveNode();
  }

  public NavigationHistoryAction(NavigationHistoryGroup owner, Node node,
                                 int index) {
    this.owner = owner;
    this.node = node;
    this.index = index;
    setShortText(String.valueOf(new StringBuffer("").append(index).append(" ").append(node.getDisplayName())));
    setLongText(Strings.format(ResourceStrings.getString(149), node.getDisplayName()));
    setGrouped(true);
    // Only the first digit of the index becomes the mnemonic.
    setMnemonic(String.valueOf(index).charAt(0));
  }

}
