package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.ui.CheckTree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * The check box tree of classes and files to deploy; nodes added later are shown expanded.
 */
class DependencyTree extends CheckTree implements TreeModelListener {

  DependencyTree(DeploymentTreePanel panel) {
  }

  public void treeNodesInserted(TreeModelEvent e) {
    expandPath(e.getTreePath());
  }

  public void treeNodesChanged(TreeModelEvent e) {
  }

  public void treeNodesRemoved(TreeModelEvent e) {
  }

  public void treeStructureChanged(TreeModelEvent e) {
  }
}
