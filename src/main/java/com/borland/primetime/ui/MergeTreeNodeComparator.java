package com.borland.primetime.ui;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Orders tree nodes by the text of their user objects. Null entries (children already matched)
 * sort last, so a binary search never lands on them.
 */
class MergeTreeNodeComparator implements Comparator {

  public int compare(Object o1, Object o2) {
    if (o1 == null)
      return (o2 == null) ? 0 : 1;
    if (o2 == null)
      return -1;
    return String.valueOf(((DefaultMutableTreeNode)o1).getUserObject()).compareTo(
      String.valueOf(((DefaultMutableTreeNode)o2).getUserObject()));
  }
}
