/*
 * Walks a PackageTreeNode's children in index order, asking the parent for its count and for each
 * child in turn, so child wrappers are built only as they are reached.
 */
package com.borland.jbuilder.ide;

import java.util.Enumeration;

/**
 * Implement the children() method for PackageTreeNode
 */
class ChildNodeEnumeration implements Enumeration {
  private int index = 0;
  private PackageTreeNode parent;

  public Object nextElement() {
    return parent.getChildAt(index++);
  }

  public boolean hasMoreElements() {
    return index < parent.getChildCount();
  }

  ChildNodeEnumeration(PackageBrowserTree tree, PackageTreeNode parent) {
    this.parent = parent;
  }
}
