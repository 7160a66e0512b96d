/*
 * Builds its children with createNodes the first time children, getChildCount or getChildAt is
 * called, then caches them. resetNodes or setNodes(null) makes the next access build them again.
 * Before loading, isLeaf reports false, so a tree can show an expand handle without creating
 * children. The base createNodes returns the shared empty array, and subclasses supply real
 * children.
 */
package com.borland.primetime.ui;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * Tree node whose children are created on first access.
 */
public class LazyTreeNode implements TreeNode {

  private TreeNode parent;
  private TreeNode[] nodes;
  
  public LazyTreeNode() {
  }

  public LazyTreeNode(TreeNode parent) {
    this.parent = parent;
  }
  
  public Enumeration children() {
    if (nodes == null) {
      nodes = createNodes();
    }
    
    // Wraps a copy of the array in a Vector, so the enumeration does not change if setNodes later
    // replaces the array.
    return new Vector(Arrays.asList(nodes)).elements();
  }

  public boolean isLeaf() {
    if (nodes == null) {
      return false;
    }
    return nodes.length == 0;
  }

  public boolean getAllowsChildren() {
    return true;
  }

  /**
   * Does not trigger creation, so it returns -1 before the children load. Matching is by identity,
   * not equals.
   */
  public int getIndex(TreeNode node) {
    if (nodes != null) {
      for (int i = 0; i < nodes.length; i ++) {
        if (nodes[i] == node) {
          return i;
        }
      }
    }
    return -1;
  }

  public TreeNode getParent() {
    return parent;
  }

  public int getChildCount() {
    if (nodes == null) {
      nodes = createNodes();
    }
    return nodes.length;
  }

  public TreeNode getChildAt(int index) {
    if (nodes == null) {
      nodes = createNodes();
    }
    // An index outside 0 to getChildCount()-1 throws ArrayIndexOutOfBoundsException.
    return nodes[index];
  }

  public void setNodes(TreeNode[] nodes) {
    this.nodes = nodes;
  }
  
  public void resetNodes() {
    setNodes(null);
  }

  public TreeNode[] createNodes() {
    return EMPTY_NODES;
  }

  /**
   * A single public, non-final empty array shared by every node that has no children.
   */
  public static TreeNode[] EMPTY_NODES = new TreeNode[0];

}
