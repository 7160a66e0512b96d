/*
 * Is a tree node that has no children and no parent. Each child query answers empty, 0, -1 or
 * null, and isLeaf is always true.
 */
package com.borland.primetime.ui;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class LeafTreeNode implements TreeNode {

  public Enumeration children() {
    return new Vector().elements();
  }

  public boolean isLeaf() {
    return true;
  }

  public boolean getAllowsChildren() {
    return false;
  }

  public int getIndex(TreeNode node) {
    return -1;
  }

  public TreeNode getParent() {
    return null;
  }

  public int getChildCount() {
    return 0;
  }

  public TreeNode getChildAt(int i) {
    return null;
  }

}
