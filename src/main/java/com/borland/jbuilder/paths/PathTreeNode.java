/*
 * Lazily built, name-sorted Swing tree node: subclasses fill children in addChildren, which
 * checkChildren runs once on first access, and findPath walks a slash-separated path down that
 * tree. Nodes keep no parent link, so getParent is always null.
 */
package com.borland.jbuilder.paths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

abstract class PathTreeNode implements TreeNode {
  private Comparator comparator;
  protected Icon icon;
  /**
   * Null until first loaded; after checkChildren it stays sorted by the comparator, which
   * findPath's binary search depends on.
   */
  protected ArrayList children;

  public Enumeration children() {
    checkChildren();
    return new ArrayListEnumeration(this.children);
  }

  public boolean isLeaf() {
    // Children not loaded yet: report as expandable without loading them
    if (this.children == null)
      return false;
    checkChildren();
    return this.children.size() == 0;
  }

  public boolean getAllowsChildren() {
    return true;
  }

  public int getIndex(TreeNode treeNode) {
    return this.children.indexOf(treeNode);
  }

  public TreeNode getParent() {
    return null;
  }

  public int getChildCount() {
    checkChildren();
    return this.children.size();
  }

  public TreeNode getChildAt(int index) {
    checkChildren();
    return (TreeNode)this.children.get(index);
  }

  public Icon getIcon() {
    return this.icon;
  }

  /**
   * Children load once: a later call sees a non-null list and does nothing, so the list reflects
   * the moment of first access.
   */
  protected void checkChildren() {
    if (this.children == null) {
      this.children = new ArrayList();
      addChildren();
      Collections.sort(this.children, this.comparator);
    }
  }

  protected abstract void addChildren();

  public TreePath findPath(TreePath path, String pathText) {
    checkChildren();
    int slash = pathText.indexOf('/');
    String token;
    String more;
    if (slash == -1) {
      token = pathText;
      more = null;
    }
    else
    {
      token = pathText.substring(0, slash);
      more = pathText.substring(slash + 1);
    }
    // A drive token like C: gains a backslash to match a root shown as C:\, and an empty token
    // from a leading slash becomes the root /. Example: C:/Windows/System32 searches for C:\, then
    // Windows with System32 left over.
    if ((token.length() == 2) && (token.charAt(1) == ':'))
      token = token + '\\';
    if (token.length() == 0)
      token = "/";
    // A String key works because NameComparator compares toString text; a miss returns the deepest
    // path matched so far.
    int i = Collections.binarySearch(this.children, token, this.comparator);
    if (i < 0)
      return path;
    PathTreeNode pathTreeNode = (PathTreeNode)this.children.get(i);
    TreePath treePath = path.pathByAddingChild(pathTreeNode);
    if (more == null)
      return treePath;
    return pathTreeNode.findPath(treePath, more);
  }

  private PathTreeNode() {
    this.comparator = new NameComparator(null);
  }

  PathTreeNode(PathTreeContext context) {
    this();
  }
}
