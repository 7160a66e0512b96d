/*
 * Tree node that wraps a project Node and builds its subtree lazily. Child Nodes are fetched once,
 * on first demand, under a wait cursor, and a wrapper for each child is made only when that index
 * is asked for. isLeaf avoids a full fetch by asking hasDisplayChildren once. resetChildren
 * discards everything so the next access fetches again. Each wrapper registers itself in the
 * tree's nodeMap.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.ui.MergeTreeNode;
import com.borland.primetime.util.WaitCursor;

import java.util.Enumeration;

import javax.swing.tree.TreeNode;

class NodeTreeNode
  extends MergeTreeNode {
  final ProjectTree tree;
  /**
   * Null until fetched. childNodes then has the same length, with null slots until getChildAt
   * fills them.
   */
  private Node[] nodeChildren;
  private NodeTreeNode[] childNodes;
  private Node node;
  private boolean leafChecked;
  /**
   * Holds the cached hasDisplayChildren answer that isLeaf uses before the children are fetched.
   */
  private boolean childrenLoaded;

  static Node getNode(NodeTreeNode node) {
    return node.node;
  }

  static Node[] setNodeChildren(NodeTreeNode node,
                                Node[] nodes) {
    return node.nodeChildren = nodes;
  }

  static NodeTreeNode[] setChildNodes(NodeTreeNode node,
                                      NodeTreeNode[] childNodes) {
    return node.childNodes = childNodes;
  }

  static boolean setLeafChecked(NodeTreeNode node,
                                boolean leafChecked) {
    return node.leafChecked = leafChecked;
  }

  public Enumeration children() {
    loadChildren();
    return new ChildNodeEnumeration(null, this);
  }

  public boolean isLeaf() {
    // Before the fetch, hasDisplayChildren is asked only once. Afterwards the node is a leaf
    // exactly when it has zero children.
    if (nodeChildren == null) {
      if (!leafChecked) {
        childrenLoaded = node.hasDisplayChildren();
        leafChecked = true;
      }
      return !childrenLoaded;
    }
    else
      return (nodeChildren.length == 0);
  }

  public boolean getAllowsChildren() {
    return true;
  }

  /**
   * Compares by identity with wrappers created so far. It returns -1 for a child whose wrapper was
   * never made.
   */
  public int getIndex(TreeNode child) {
    if (childNodes != null) {
      for (int i = 0; i < childNodes.length; i++)
        if (child == childNodes[i])
          return i;
    }

    return -1;
  }

  public int getChildCount() {
    loadChildren();
    return (childNodes != null) ? childNodes.length : 0;
  }

  public TreeNode getChildAt(int childIndex) {
    loadChildren();
    // Wrappers are made on demand. Since the constructor adds each to nodeMap, the map holds only
    // wrappers created so far.
    if (childNodes[childIndex] == null) {
      NodeTreeNode childNode = new NodeTreeNode(tree,
          nodeChildren[childIndex]);
      // The parent link gives the wrapper its path from the root (getPath, used to select and
      // show nodes).
      childNode.setParent(this);
      childNodes[childIndex] = childNode;
    }
    return childNodes[childIndex];
  }

  public NodeTreeNode(ProjectTree tree, Node node) {
    super(node.getDisplayName());
    this.tree = tree;
    this.node = node;
    // Registers this wrapper in the tree's nodeMap under its node.
    tree.nodeMap.put(node, this);
  }

  private void loadChildren() {
    // getDisplayChildren runs only while nothing has been fetched. The wait cursor is restored in
    // finally even if the fetch throws.
    if (nodeChildren == null) {
      WaitCursor waitCursor = new WaitCursor(tree);
      try {
        waitCursor.set();
        nodeChildren = node.getDisplayChildren();
      }
      finally {
        waitCursor.restore();
      }
    }
    // A null fetch result leaves childNodes null, so getChildCount reports 0.
    if (childNodes == null && nodeChildren != null)
      childNodes = new NodeTreeNode[nodeChildren.length];
  }

  public String toString() {
    return node.getDisplayName();
  }

  /**
   * Drops fetched children, wrappers and the cached leaf answer, so the next access asks the node
   * again.
   */
  public void resetChildren() {
    nodeChildren = null;
    childNodes = null;
    leafChecked = false;
    childrenLoaded = false;
  }

  public String getStringForPath() {
    return node.getLongDisplayName();
  }
}
