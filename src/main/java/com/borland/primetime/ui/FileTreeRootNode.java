package com.borland.primetime.ui;

import java.io.File;
import java.util.StringTokenizer;

import javax.swing.tree.TreePath;

/**
 * The hidden root of the file chooser's tree: the file system roots are its children.
 */
class FileTreeRootNode extends EnableChangedEvent {

  FileTreeRootNode(Object userObject) {
    super(userObject);
  }

  protected void addChildren() {
    File[] roots = File.listRoots();
    for (int i = 0; roots != null && i < roots.length; i++)
      children.add(new FileTreeNode(roots[i]));
  }

  /**
   * The path of the deepest node on the way to path ("/"-separated), starting below parent; null
   * when not even a root matches.
   */
  TreePath findPath(TreePath parent, String path) {
    TreePath found = null;
    EnableChangedEvent node = this;
    String rest = path;
    for (int i = 0; i < getChildCount(); i++) {
      FileTreeNode root = (FileTreeNode)getChildAt(i);
      String rootPath = root.getFile().getPath().replace(File.separatorChar, '/');
      if (path.startsWith(rootPath)) {
        found = parent.pathByAddingChild(root);
        node = root;
        rest = path.substring(rootPath.length());
        break;
      }
    }
    if (found == null)
      return null;
    StringTokenizer st = new StringTokenizer(rest, "/");
    while (st.hasMoreTokens()) {
      String name = st.nextToken();
      FileTreeNode next = null;
      for (int i = 0; i < node.getChildCount(); i++) {
        FileTreeNode child = (FileTreeNode)node.getChildAt(i);
        if (child.getFile().getName().equals(name)) {
          next = child;
          break;
        }
      }
      if (next == null)
        break;
      found = found.pathByAddingChild(next);
      node = next;
    }
    return found;
  }
}
