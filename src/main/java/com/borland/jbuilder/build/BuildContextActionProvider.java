package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 * Provides a context menu action for nodes
 */

class BuildContextActionProvider implements ContextActionProvider {


  /**
   * Returns the project view build group when any nodes are given.
   *
   * @param browser Browser
   * @param contextNode Node
   * @return Action
   */

  public Action getContextAction(Browser browser, Node contextNode[]) {
    // A null or empty selection yields null; any selection, even a single node, gets the shared
    // project view build group.
    if (contextNode != null && contextNode.length > 0) {
      return BuildActionPool.GROUP_ProjectView;

    } else {
    return null;
  }
  }
}
