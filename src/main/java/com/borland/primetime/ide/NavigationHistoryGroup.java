/*
 * A menu group that lists the navigation history of the browser found by the last update call,
 * with one NavigationHistoryAction per history entry. Before any update has run, browser is null
 * and the group reports no actions.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.Node;

import javax.swing.Action;
import javax.swing.Icon;

class NavigationHistoryGroup extends ActionGroup {

  /**
   * Set only by update; every other method treats null as an empty history.
   */
  Browser browser;

  public Action[] getActions() {
    Node[] nodes = (browser != null) ? browser.getNavigationHistory() : Node.EMPTY_ARRAY;
    if (nodes.length < 1) return UpdateAction.EMPTY_ARRAY;

    // A new action is made for each entry on every call, so the actions always reflect the current
    // history.
    Action actions[] = new Action[nodes.length];

    for (int i = 0; i < nodes.length; i++) {
      actions[i] = new NavigationHistoryAction(this, nodes[i], i);
    }

    return actions;
  }

  public Action getAction(int i) {
    Node node = (browser != null) ? browser.getNavigationHistory(i) : null;

    if (node != null) {
      // A null history entry yields no action.
      return new NavigationHistoryAction(this, node, i);
    }

    return null;
  }

  public int getActionCount() {
    return (browser != null) ? browser.getNavigationHistoryCount() : 0;
  }

  public void update(Object target) {

    // The target must belong to a browser, because the result is used without a null check.
    browser = Browser.findBrowser(target);

    // With only one entry there is nowhere else to go, so the group is enabled only when there are
    // two or more.
    setEnabled(browser.getNavigationHistoryCount() > 1);

    setDefaultAction(0);

  }

  NavigationHistoryGroup(String shortText, char mnemonic, String longText,
                         Icon icon, boolean grouped) {
    super(shortText, mnemonic, longText,
          icon, grouped);
  }

}
