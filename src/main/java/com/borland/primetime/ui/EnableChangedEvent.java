package com.borland.primetime.ui;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Base of the file chooser's tree nodes: a tree node that fills in its children (addChildren)
 * the first time they are asked for, and may carry an icon.
 */
abstract class EnableChangedEvent extends DefaultMutableTreeNode {
  protected Icon icon;
  private boolean loaded;

  EnableChangedEvent(Object userObject) {
    super(userObject);
  }

  /**
   * Adds this node's children to the children vector.
   */
  protected abstract void addChildren();

  public Icon getIcon() {
    return icon;
  }

  void ensureChildren() {
    if (!loaded) {
      loaded = true;
      if (children == null)
        children = new Vector();
      addChildren();
      for (int i = 0; i < children.size(); i++)
        ((DefaultMutableTreeNode)children.get(i)).setParent(this);
    }
  }

  public int getChildCount() {
    ensureChildren();
    return super.getChildCount();
  }

  public TreeNode getChildAt(int index) {
    ensureChildren();
    return super.getChildAt(index);
  }

  public int getIndex(TreeNode child) {
    ensureChildren();
    return super.getIndex(child);
  }

  public Enumeration children() {
    ensureChildren();
    return super.children();
  }
}
