/*
 * Wraps a project Node as a Swing tree node whose children are fetched from the Node only when
 * first needed and whose child wrappers are created one at a time on access. childNodes caches the
 * Node's display children, while childTreeNodes is sized to match and filled by index in
 * getChildAt. The label is the display name with any file extension removed.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Node;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class PackageTreeNode extends DefaultMutableTreeNode {
  final PackageBrowserTree tree;
  private PackageTreeNode[] childTreeNodes;
  private Node[] childNodes;
  private Node node;

  static Node getNode(final PackageTreeNode ptn) {
    return ptn.node;
  }

  public Enumeration children() {
    return new ChildNodeEnumeration(null, this);
  }

  /**
   * Avoids loading children: a Node that reports no display children is cached as empty, while any
   * other unloaded node counts as a parent even if loading later finds none.
   */
  public boolean isLeaf() {
    // Approximation: An object is a leaf node if it can't have any children.
    if (childNodes != null) {
      return childNodes.length == 0;
    }
    else if (!node.hasDisplayChildren()) {
      childNodes = Node.EMPTY_ARRAY;
      return true;
    }
    return false;
  }

  public boolean getAllowsChildren() {
    return true;
  }

  /**
   * Matches by identity, so only wrappers already handed out by getChildAt are found.
   */
  public int getIndex(TreeNode child) {
    for (int i = 0; i < childTreeNodes.length; i++) {
      if (child == childTreeNodes[i]) {
        return i;
      }
    }
    return -1;
  }

  public int getChildCount() {
    loadChildren();
    return childTreeNodes.length;
  }

  public TreeNode getChildAt(int x) {
    loadChildren();
    if (childTreeNodes[x] == null) {
      childTreeNodes[x] = new PackageTreeNode(tree, childNodes[x]);
    }
    return childTreeNodes[x];
  }

  public PackageTreeNode(PackageBrowserTree tree, final Node node) {
    super();

    this.tree = tree;
    String nodeName = node.getDisplayName();
    // node name from file or class nodes includes extension. Remove this extension
    // when building a qualified name.
    if (node instanceof JavaFileNode || node instanceof ClassFileNode) {
      int iPos = nodeName.lastIndexOf('.');
      if (iPos != -1) {
        nodeName = nodeName.substring(0, iPos);
      }
    }
    setUserObject(nodeName);
    this.node = node;
  }

  // Child tree nodes are created lazily in getChildAt()
  private void loadChildren() {
    if (childNodes == null) {
      childNodes = node.getDisplayChildren();
    }

    if (childTreeNodes == null) {
      childTreeNodes = new PackageTreeNode[childNodes.length];
    }
    return;
  }
}
