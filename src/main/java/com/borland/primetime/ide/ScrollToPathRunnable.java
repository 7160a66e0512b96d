package com.borland.primetime.ide;

import javax.swing.tree.TreePath;

/**
 * Scroll the specified TreePath into view.
 */

class ScrollToPathRunnable implements Runnable {
  /**
   * frequently accessed members from outer class
   */
  final ProjectTree tree;
  /**
   * private instance data
   */
  private final TreePath path;

  /**
   * Constructs a <code>ScrollToPathRunnable</code> for the given
   * <code>TreePath</code>.
   */
  ScrollToPathRunnable(ProjectTree a_tree, TreePath a_path) {
    super();
    this.tree = a_tree;
    this.path = a_path;
  }

  /**
   * Holds the path so the scroll can be posted and run later, for instance through
   * SwingUtilities.invokeLater.
   */
  public void run() {
    this.tree.scrollPathToVisible(this.path);
  }
}
