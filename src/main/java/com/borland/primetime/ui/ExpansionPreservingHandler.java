package com.borland.primetime.ui;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

class ExpansionPreservingHandler extends JTree.TreeModelHandler {
  final SearchTree tree;
  
  /**
   * Without preserveExpansion the default handling collapses the changed subtree.
   */
  public void treeStructureChanged(TreeModelEvent treemodelevent) {
    if (SearchTree.isPreserveExpansion(tree)) {
      // Expanded descendants are recorded before the default handler collapses them, then each is
      // expanded again; a null enumeration restores nothing.
      ArrayList arraylist = new ArrayList();
      TreePath treepath = treemodelevent.getTreePath();
      for (Enumeration enumeration = tree.getExpandedDescendants(treepath); enumeration != null && enumeration.hasMoreElements(); arraylist.add(enumeration.nextElement())) {
      }

      super.treeStructureChanged(treemodelevent);
      TreePath treepath1;
      for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); tree.expandPath(treepath1)) {
        treepath1 = (TreePath)iterator.next();
      }

    } 
    else {
      super.treeStructureChanged(treemodelevent);
    } 
  }

  ExpansionPreservingHandler(final SearchTree tree, final JTree jtree) {
    jtree.super();
    this.tree = tree;
  }
}
