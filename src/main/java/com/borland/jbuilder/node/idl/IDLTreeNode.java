/*
 * Each node keeps its IDLStructure, so that NodeComparator can read that structure's sort flags
 * while ordering siblings.
 */
package com.borland.jbuilder.node.idl;

import com.borland.primetime.ui.MergeTreeNode;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

// Subclass of MergeTreeNode that adds methods for sorting
// the child nodes and the children of descendants

class IDLTreeNode extends MergeTreeNode {
  /**
   * Reached by NodeComparator as owner.owner.
   */
  final IDLStructure owner;

  public void sortDescendants() {
    if (children != null) {
      Enumeration childEnum = children.elements();

      while(childEnum.hasMoreElements())
        ((IDLTreeNode)childEnum.nextElement()).sortChildren();
    }
  }

  public void sortChildren() {
    MergeTreeNode[] childNodes = getChildrenArray();

    if (childNodes == null)
      return;
    Arrays.sort(childNodes, new NodeComparator(this));
    // Replaces the child vector with the sorted order. The child nodes themselves are unchanged;
    // only their order differs.
    children = new Vector(Arrays.asList(childNodes));
    // sortDescendants calls sortChildren on each child, so one call on the root sorts the whole
    // subtree.
    sortDescendants();
  }

  public IDLTreeNode(IDLStructure owner, Object userObject) {
    super(userObject);
    this.owner = owner;
  }
}
