/*
 * Shows the file system as a tree with a hidden root and single selection, and can select a
 * directory given as a File. The file's absolute path is normalised to forward slashes and
 * resolved by the root node. A matching node is expanded, selected and scrolled into view. The
 * current selection is read back as Url objects, built from URL or file tree nodes.
 */
package com.borland.primetime.ui;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JBFileChooserTree extends SearchTree {
  private FileTreeRootNode root;

  private void selectPath(File f) {
    // Separators become '/', so on Windows "C:\work\src" is searched as "C:/work/src".
    TreePath target = root.findPath(new TreePath(root), f.getAbsolutePath().replace(File.separatorChar, '/'));
    // A path the root cannot resolve leaves the current selection unchanged.
    if (target != null) {
      expandPath(target);
      setSelectionPath(target);
      scrollPathToVisible(target);
    }
  }

  /**
   * A null start path falls back to the browser's last directory before the first selection.
   */
  private void initTree(File startPath, int mode) {
    if (startPath == null) {
      startPath = Browser.getLastDirectory();
    }
    this.setCellRenderer(new FileTreeCellRenderer(null));

    FileTreeRootNode rootNode = new FileTreeRootNode(null);
    root = rootNode;

    DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);

    setRootVisible(false);
    setShowsRootHandles(true);
    setModel(treeModel);
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    selectPath(startPath);
  }

  /**
   * The name is lowercased first, so "LIB.JAR" counts as an archive; a directory named "x.zip"
   * does not.
   */
  private static boolean isArchiveFile(File f) {
    String path = f.getName().toLowerCase();
    if (path.endsWith(".zip") || path.endsWith(".jar")) {
      return !f.isDirectory();
    } else {
      return false;
    }
  }

  static boolean isArchive(File f) {
    return isArchiveFile(f);
  }
 
  public void setCurrentPath(File path) {
    if (path != null) {
      selectPath(path);
    }
  }

  /**
   * Returns null when nothing is selected or when no selected node is of either known type. A node
   * matching both types adds two entries.
   */
  public Url[] getCurrentPaths() {
    TreePath[] paths = getSelectionPaths();
    if (paths == null) {
      return null;
    }
    ArrayList list = new ArrayList();

    for (int i = 0; i < paths.length; i ++) {
      Object data = paths[i].getLastPathComponent();
      if (data instanceof UrlTreeNode) {
        list.add(((UrlTreeNode) data).getUrl());
      }
      if (data instanceof FileTreeNode) {
        list.add(new Url(((FileTreeNode)data).getFile()));
      }
    }

    Url[] toReturn = null;
    if (list.size() != 0) {
      toReturn = (Url[]) list.toArray(new Url[list.size()]);
    }
    return toReturn;
  }

  public JBFileChooserTree(File file, int mode) {
    initTree(file, mode);
  }

  public JBFileChooserTree(File file) {
    this(file, 0);
  }

  public JBFileChooserTree() {
    this(null);
  }

}
