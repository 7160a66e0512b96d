/*
 * Enumerates a tree node's children by position, asking the node for its child count and for each
 * child on every call.
 */
package com.borland.jbuilder.wizard.iface;

import java.util.Enumeration;

/**
 * The children of an InterfaceTreeNode, read by index.
 */
class ChildrenEnumeration implements Enumeration {
  private int index = 0;
  private InterfaceTreeNode parent;

  public Object nextElement() {
    return parent.getChildAt(index++);
  }

  public boolean hasMoreElements() {
    // The count is read live, not stored.
    return index < parent.getChildCount();
  }

  ChildrenEnumeration(InterfaceBrowserTree tree, InterfaceTreeNode parent) {
    this.parent = parent;
  }
}
