package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ui.LazyTreeNode;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Model for a tree of watch variables.
 */
public class WatchTreeModel extends DebugSaveTreeModel {
  private DebugJavaProcessTracker tracker = null;
  private ArrayList watchList = new ArrayList();
  private boolean dirty = false;
  private JBProject project;

  /**
   * Returns the live list, not a copy, so WatchRootNode can write re-evaluated variables straight
   * back into it.
   */
  static ArrayList watchListOf(WatchTreeModel model) {
    return model.watchList;
  }

  static DebugJavaProcessTracker trackerOf(WatchTreeModel model) {
    return model.tracker;
  }

  /**
   * Add expressions from a String array.
   *
   * @param watches the String array.
   */
  public void addFromArray(String[] watches) {
    if (watches != null) {
      // Project-modified notification is off while saved strings are parsed, so any addWatch made
      // during loading skips projectModified. The previous setting is restored afterwards rather
      // than forced on.
      boolean was = isIndicateProjectModified();
      setIndicateProjectModified(false);
      for (int index = 0; index < watches.length; index++)
        WatchDescriptor.createFromString(watches[index], this);
      setIndicateProjectModified(was);
    }
  }

  /**
   * Convert a watch list into an array of save strings.
   *
   * @return the array of save strings
   */
  public String[] toArray(List list) {
    // Only the even (descriptor) slots are read, so the result has one entry per watch: a list of
    // size 6 yields 3 strings.
    int createdLength = list.size();
    String[] result = new String[createdLength / 2];
    for (int createdIndex = 0, createResultIndex = 0; createdIndex < createdLength;
                                                  createdIndex += 2) {
      String save = ( (WatchDescriptor) list.get(createdIndex)).createSaveString();
      if (save != null) {
        result[createResultIndex] = save;
        createResultIndex++;
      }
    }
    return result;
  }

  public void setProject(JBProject project) {
    this.project = project;
  }

  public JBProject getProject() {
    return this.project;
  }

  public DebugJavaProcessTracker getTracker() {
    return tracker;
  }

  public void setTracker(DebugJavaProcessTracker tracker) {
    this.tracker = tracker;
  }

  public List getWatchList() {
    return watchList;
  }

  /**
   * Mark as dirty, dropping cached variables other than reference watch variables.
   */
  public void markDirty() {
    // Runs only once between addWatch calls, because addWatch clears the flag.
    if (!dirty) {
      dirty = true;
      for (int index = 0, len = watchList.size() / 2;
           index < len; index++) {
        Variable var = (Variable) watchList.get(index * 2 + 1);
        // Reference watch variables are kept, and all other cached values are nulled so they are
        // evaluated again. WatchRootNode stores reference variables back into these slots.
        if (var != null && !(var instanceof WatchReferenceVariable))
          watchList.set(index * 2 + 1,
                        null);
      }
    }
  }

  /**
   * Remove all watched expressions.
   */
  public void clearWatches() {
    watchList.clear();
    rebuildModel();
  }

  /**
   * Use the add watch dialog to add a watch.
   *
   * @param owner the Component to use as a dialog owner
   */
  public void addWatchUsingTool(Component owner) {
    AddWatchDialog.showAddWatchDialog(owner, "", DebugJavaProcessTracker.getCurrent());
  }

  /**
   * Change the name of the watched expression.
   *
   * @param node    the node to rename
   * @param newName the new name to give the watched expression
   */
  public void renameWatch(WatchTreeNode node, String newName) {
    // update the value in the watch list
    int rootIndex = root.getIndex(node);
    // The root child at index i corresponds to the pair at 2i, so child order must match the list
    // order.
    if (rootIndex != -1) {
      WatchDescriptor desc = (WatchDescriptor) watchList.get(rootIndex * 2);
      desc.setDescription(newName);
      watchList.set(rootIndex * 2, desc);
      TreeNode child = root.getChildAt(rootIndex);
      if (child instanceof WatchTreeNode) {
        ( (WatchTreeNode) child).setDescriptor(desc);
        DebugPropertyGroup.projectModified(project);
      }
    }
  }

  /**
   * Change the watched expression.
   *
   * @param node            the node to change
   * @param newExpressionTo the new expression to display
   */
  public void editWatch(WatchTreeNode node, String newExpressionTo) {
    // update the value in the watch list
    int rootIndex = root.getIndex(node);
    // Same index mapping as renameWatch. The node is re-evaluated against the tracker's current
    // process, so a tracker must be set.
    if (rootIndex != -1) {
      WatchDescriptor desc = (WatchDescriptor) watchList.get(rootIndex * 2);
      desc.setExpression(newExpressionTo);
      watchList.set(rootIndex * 2, desc);
      TreeNode child = root.getChildAt(rootIndex);
      if (child instanceof WatchTreeNode) {
        ( (WatchTreeNode) child).setDescriptor(desc);
        ( (WatchTreeNode) child).reEvaluate(tracker.getDebugJavaProcess());
        DebugPropertyGroup.projectModified(project);
      }
    }
  }

  /**
   * Remove the watched expression.
   *
   * @param desc the watch to remove
   */
  public void removeWatch(WatchDescriptor desc) {
    // Locates the descriptor slot. The second remove takes the variable, which has shifted into
    // the same index, so the pair goes together.
    int watchIndex = watchList.indexOf(desc);
    if (watchIndex != -1) {
      watchList.remove(watchIndex);
      watchList.remove(watchIndex);
      rebuildModel();
      DebugPropertyGroup.projectModified(project);
    }
  }

  /**
   * Add a watch.
   *
   * @param desc the descriptor of the watched expression
   * @param var  the Variable that represents the watched expression, or null
   */
  public void addWatch(WatchDescriptor desc,
                Variable var) {
    // The descriptor and variable are appended together to keep the even/odd pairing. Adding
    // resets the dirty flag, so the next markDirty runs again.
    watchList.add(desc);
    watchList.add(var);
    dirty = false;
    if (isIndicateProjectModified())
      DebugPropertyGroup.projectModified(project);
  }

  public WatchTreeModel(JBProject project) {
    super(new LazyTreeNode());
    setRoot(new WatchRootNode(this));
    this.project = project;
  }
}
