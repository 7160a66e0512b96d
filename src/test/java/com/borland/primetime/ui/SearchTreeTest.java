/*
 * Checks the preserveExpansion switch of SearchTree: a folder under the root is expanded, and a
 * structure change is fired from the root with the switch on and then off. The folder's expanded
 * state is checked after each change.
 */
package com.borland.primetime.ui;

import static org.junit.Assert.*;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class SearchTreeTest {

  /**
   * With preserveExpansion a structure change keeps the expanded nodes expanded; without it they
   * collapse, as in a plain JTree.
   */
  @Test
  public void structureChangeKeepsExpansion() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    DefaultMutableTreeNode folder = new DefaultMutableTreeNode("folder");
    folder.add(new DefaultMutableTreeNode("leaf"));
    root.add(folder);
    DefaultTreeModel model = new DefaultTreeModel(root);
    SearchTree tree = new SearchTree();
    tree.setModel(model);
    TreePath folderPath = new TreePath(new Object[] {root, folder});

    tree.setPreserveExpansion(true);
    tree.expandPath(folderPath);
    model.nodeStructureChanged(root);
    assertTrue(tree.isExpanded(folderPath));

    // The folder is still expanded from the first half, so only this second change can collapse
    // it.
    tree.setPreserveExpansion(false);
    model.nodeStructureChanged(root);
    assertFalse(tree.isExpanded(folderPath));
  }
}
