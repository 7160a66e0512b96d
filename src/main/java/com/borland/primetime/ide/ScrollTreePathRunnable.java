package com.borland.primetime.ide;

import javax.swing.tree.TreePath;

/**
 * A ProjectTree worker runnable used for the viewing of a part of the tree
 */
class ScrollTreePathRunnable implements Runnable {

  /**
   * The ProjectTree from the outer class.
   */
  final ProjectTree tree;

  /**
   * The path of the tree elements that are to be viewed.
   */
  private final TreePath path;

  /**
   * Constructs the type <code>ScrollTreePathRunnable</code> for the
   * <code>path</code>.
   *
   * @param a_tree The project tree
   * @param a_path The part of the tree that is to be drawn.
   */
  ScrollTreePathRunnable(ProjectTree a_tree, TreePath a_path) {

    super();
    tree = a_tree;
    path = a_path;
  }

  /**
   * Performs the work.
   */
  public void run() {
    // Does the same work as ScrollToPathRunnable: scrollPathToVisible on the held path, run
    // whenever the Runnable is executed.
    tree.scrollPathToVisible(path);
  }
}
