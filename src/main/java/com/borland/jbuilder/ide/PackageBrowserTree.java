/*
 * Shows a project's packages, classes and files as a lazily loaded tree and converts between
 * dotted qualified names and tree paths. The static browse methods build a new tree, preselect
 * either the given name or the last accepted one, and hand it to PackageBrowserDialog.
 * getNearestPath walks a name down the tree token by token and getFullPath rebuilds the dotted
 * name from a path, so the two round-trip for any name present in the tree.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.SearchTree;

import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class PackageBrowserTree extends SearchTree {
  /**
   * Shared by all browses and updated only when a dialog returns a name; a trailing ".*" on it is
   * an unmatched token that getNearestPath stops at, so the package itself gets selected.
   */
  private static String lastSelectedPath = "";

  private static String showBrowser(final JBProject project,
                                    final Component parent,
                                    final String title,
                                    final String path,
                                    final boolean allowPackages) {
    final PackageBrowserTree treeview = new PackageBrowserTree(project);
    // A null or empty path falls back to the previous result, so a new browse reopens where the
    // last accepted one ended.
    if (path != null && path.length() > 0) {
      treeview.setSelectedPath(path);
    }
    else {
      treeview.setSelectedPath(lastSelectedPath);
    }

    final String qualifiedName = PackageBrowserDialog.
        showClassBrowserDialog(parent, title, treeview, allowPackages);
    if (qualifiedName != null) {
      lastSelectedPath = qualifiedName;
    }
    return qualifiedName;
  }

  public static String browsePackageOrClass(final JBProject project,
                                            final Component parent,
                                            final String title,
                                            final String path) {
    return showBrowser(project, parent, title, path, true);
  }

  public static String browseClass(final JBProject project,
                                   final Component parent,
                                   final String title, final String path) {
    return showBrowser(project, parent, title, path, false);
  }

  public Node[] getSelectedNodes() {
    return getPathNodes(getSelectionPaths());
  }

  public Node getSelectedNode() {
    return getPathNode(getSelectionPath());
  }

  /**
   * Unwraps the Node behind each path's last component; a null array yields null, not an empty
   * array.
   */
  public Node[] getPathNodes(final TreePath[] path) {
    if (path != null) {
      final Node[] result = new Node[path.length];
      for (int i = 0; i < path.length; i++) {
        result[i] = PackageTreeNode.
            getNode((PackageTreeNode)path[i].getLastPathComponent());
      }
      return result;
    }
    else {
      return null;
    }
  }

  public Node getPathNode(final TreePath path) {
    if (path != null) {
      return PackageTreeNode.
          getNode((PackageTreeNode)path.getLastPathComponent());
    }
    else {
      return null;
    }
  }

  /**
   * Index 0 is the hidden root and is skipped, so root > java > util > List.java gives
   * "java.util.List"; a null path gives "".
   */
  public String getFullPath(final TreePath treePath) {
    String result = "";
    if (treePath != null) {
      PackageTreeNode treeNode = null;
      for (int index = 1; index < treePath.getPathCount(); index++) {
        treeNode = (PackageTreeNode)treePath.getPathComponent(index);
        Node node = PackageTreeNode.getNode(treeNode);
        if (!"".equals(result)) {
          result += '.';
        }
        String nodeName = node.getDisplayName();
        // node name from file or class nodes includes extension. Remove this extension
        // when building a qualified name.
        if (node instanceof JavaFileNode || node instanceof ClassFileNode) {
          int iPos = nodeName.lastIndexOf('.');
          if (iPos != -1) {
            nodeName = nodeName.substring(0, iPos);
          }
        }
        result += nodeName;
      }
    }
    return result;
  }

  public String getSelectedPath() {
    return getFullPath(getSelectionPath());
  }

  /**
   * Selects the deepest existing match, so an unknown name such as "java.util.Nope" still expands
   * and selects java.util.
   */
  public void setSelectedPath(final String path) {
    final TreePath treePath = getNearestPath(path);
    expandPath(treePath);
    setSelectionPath(treePath);
  }

  /**
   * Compares each dot-separated token with the children's toString, which for PackageTreeNode is
   * the extension-free label, and returns the path so far at the first miss; StringTokenizer skips
   * empty tokens, so "java..util" is treated like "java.util".
   */
  public TreePath getNearestPath(final String qualifiedName) {
    StringTokenizer tokenizer = new StringTokenizer(qualifiedName, ".");

    getModel();
    // treeModel is JTree's protected model field, holding the DefaultTreeModel set in the
    // constructor.
    final Object root = treeModel.getRoot();
    TreePath treePath = new TreePath(root);

    Object currentNode = root;
    while (tokenizer.hasMoreTokens()) {
      final String token = tokenizer.nextToken();
      Object matchingChild = null;
      int childCount = treeModel.getChildCount(currentNode);
      for (int index = 0; index < childCount; index++) {
        Object node = treeModel.getChild(currentNode, index);
        if (token.equals(node.toString())) {
          matchingChild = node;
          break;
        }
      }
      if (null == matchingChild) {
        // this token in the qualified name does not match any children of the
        // current matching portion of the tree. Don't try to navigate
        // further down there, but just return this path as the nearest that
        // is found.
        return treePath;
      }
      currentNode = matchingChild;
      treePath = treePath.pathByAddingChild(currentNode);
    }
    // found an exact match for the qualified name
    return treePath;
  }

  /**
   * The root wraps a PackageNode with an empty name and is hidden, so its children show as the
   * top-level rows; it is expanded up front so they are visible at once.
   */
  public PackageBrowserTree(Project project) {
    final PackageTreeNode root = new PackageTreeNode(this,
        new PackageNode(project, null, ""));
    setModel(new DefaultTreeModel(root));
    expandPath(new TreePath(root));
    setRootVisible(false);
    setLargeModel(true);
    setShowsRootHandles(true);
    setCellRenderer(new PackageBrowserCellRenderer());
  }

  /**
   * Installs the custom renderer again after each look-and-feel update so rows keep their icons
   * and labels.
   */
  public void updateUI() {
    super.updateUI();
    setCellRenderer(new PackageBrowserCellRenderer());
  }
}
