/*
 * Menu action that opens a new SearchPathDialog on the one package selected in the project view.
 * With nothing selected, several nodes selected or a node that is not a package, it does nothing.
 * The cast to PackageNode is made only after that check passes.
 */
package com.borland.jbuilder.editor;

import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;

import javax.swing.Icon;

/**
 * Opens the path search dialog on the package selected in the project pane.
 */
class SearchPackageAction extends BrowserAction {
  SearchPackageAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    Node[] nodes = browser.getProjectView().getSelectedNodes();
    if (nodes != null && nodes.length == 1 && nodes[0] instanceof PackageNode) {
      new SearchPathDialog(browser, (PackageNode)nodes[0]).setVisible(true);
    }
  }
}
