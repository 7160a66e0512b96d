package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.LazyTreeNode;

import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Extends DefaultTreeModel for use with saving of tree data to a project file.
 */
public abstract class DebugSaveTreeModel
  extends DefaultTreeModel {

  /**
   * Defaults to true.
   */
  private boolean indicateProjectModified = true;

  public void setIndicateProjectModified(boolean indicateProjectModified) {
    this.indicateProjectModified = indicateProjectModified;
  }

  public boolean isIndicateProjectModified() {
    return indicateProjectModified;
  }

  /**
   * Creates new items based on the input from the string array.
   */
  public abstract void addFromArray(String[] saveArray);

  /**
   * Cause the tree to be refreshed from the model data
   */
  public void rebuildModel() {
    ( (LazyTreeNode) getRoot()).resetNodes();
    // Resets the root's children first, then notifies listeners so views re-query the whole tree.
    nodeStructureChanged( (LazyTreeNode) getRoot());
  }

  /**
   * Return a string array that represents the items in this model
   */
  public String[] toArray(List nodes) {
    // Each element of nodes must be a DebugSaveTreeNode.
    int nodeCount = nodes.size();
    String[] saveStrings = new String[nodeCount];
    int writeIndex = 0;
    for (int i = 0; i < nodeCount; ++i) {
      DebugSaveTreeNode wn = (DebugSaveTreeNode)nodes.get(i);
      String save = wn.createSaveString();
      // Null save strings are skipped, but the array keeps its full length, so skipped slots stay
      // null at the end. For example, 3 nodes with one null gives [a, b, null].
      if (save != null)
        saveStrings[writeIndex++] = save;
    }
    return saveStrings;
  }

  public DebugSaveTreeModel(TreeNode root) {
    super(root);
  }

}
