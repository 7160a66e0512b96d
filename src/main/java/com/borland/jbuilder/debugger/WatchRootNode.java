/*
 * Lazily builds the watch tree's top-level nodes from the model's flat list, where each watch
 * takes two slots: its descriptor at an even index and its cached variable, or null, right after
 * it.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.tree.TreeNode;

class WatchRootNode extends LazyTreeNode {
  final WatchTreeModel model;

  WatchRootNode(WatchTreeModel model) {
    this.model = model;
  }

  public TreeNode[] createNodes() {
    int len = WatchTreeModel.watchListOf(model).size();
    if (len == 0)
      return EMPTY_NODES;
    // The process is read once and shared by every node built below.
    DebugJavaProcess process =
        WatchTreeModel.trackerOf(model)
        .getDebugJavaProcess();
    // Half the list length gives the watch count, e.g. 6 entries make 3 nodes.
    TreeNode[] result = new TreeNode[len / 2];
    for (int idx = 0; idx < result.length; idx++) {
      WatchDescriptor desc = (WatchDescriptor) WatchTreeModel.watchListOf(model).
          get(idx * 2);
      Variable var = (Variable) WatchTreeModel.watchListOf(model).get(idx * 2 + 1);
      result[idx] = new WatchTreeNode(desc, var, process);
      // A null variable is evaluated by the WatchTreeNode constructor; for reference watches that
      // result is stored back, and markDirty keeps WatchReferenceVariable entries, so later
      // rebuilds reuse it.
      if (var == null && desc.isReferenceWatch()) {
        // keep the reference variable evaluated for this reference watch
        var = ( (WatchTreeNode) result[idx]).getVariable();
        if (var instanceof WatchReferenceVariable) {
          WatchTreeModel.watchListOf(model).set(idx * 2 + 1,
              var);
        }
      }
    }
    return result;
  }
}
