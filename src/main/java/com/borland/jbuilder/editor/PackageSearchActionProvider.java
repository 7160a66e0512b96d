package com.borland.jbuilder.editor;

import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 * Offers "Find..." in the project pane's context menu when a single package is selected.
 */
class PackageSearchActionProvider implements ContextActionProvider {
  public Action getContextAction(Browser browser, Node[] nodes) {
    if (nodes != null && nodes.length == 1 && nodes[0] instanceof PackageNode) {
      return SearchPathDialog.ACTION_SearchPackage;
    }
    return null;
  }
}
