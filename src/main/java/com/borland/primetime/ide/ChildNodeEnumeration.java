/*
 * Enumerates a NodeTreeNode's children in index order. It asks the node for each child and for the
 * count on every call, so the children load on first use.
 */
package com.borland.primetime.ide;

import java.util.Enumeration;

class ChildNodeEnumeration implements Enumeration {
  private int index = 0;
  private NodeTreeNode node;
  public Object nextElement () {
    return node.getChildAt (index++);
  }

  public boolean hasMoreElements () {
    return index < node.getChildCount ();
  }

  ChildNodeEnumeration (ProjectTree projectTree, NodeTreeNode aNode) {
    node = aNode;
  }
}
