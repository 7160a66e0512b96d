/*
 * Activates every node selected in the project view, one after another in selection order.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

class ShowSelectedNodesAction extends BrowserAction {
  ShowSelectedNodesAction(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    ProjectView view = browser.getProjectView();
    Node[] nodes = view.getSelectedNodes();
    for (int i = 0; i < nodes.length; i++) {
      view.activateNode(nodes[i]);
    }
  }

  public void update(Browser browser) {
    Node[] nodes = browser.getProjectView().getSelectedNodes();
    // The action is enabled as soon as one selected node can be displayed. With no such node, or
    // an empty selection, it is disabled.
    for (int i = 0; i < nodes.length; i++) {
      if (Browser.canDisplayNode(nodes[i])) {
        setEnabled(true);
        return;
      }
    }
    setEnabled(false);
  }
}
