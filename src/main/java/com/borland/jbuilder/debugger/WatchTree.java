package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Action;

/**
 * UI for watch variables.
 */
public class WatchTree extends DebugTree {
  /**
   * The model is installed before rebuild() so that the rebuild reads from this watch model.
   */
  public WatchTree(WatchTreeModel model) {
    setDebugTreeModel(model);
    rebuild();
  }

  /**
   * Delete the specified watch.
   *
   * @param node the watch node to delete
   */
  public void deleteItem(DebugTreeNode node) {
    // A null node is ignored. Any other node must be a WatchTreeNode, or the cast throws.
    if (node != null)
      getWatchTreeModel().removeWatch(((WatchTreeNode) node).getDescriptor());
  }

  public void initializeDeleteAction() {
    getDeleteAction().putValue(Action.SHORT_DESCRIPTION,
                               DebuggerStrings.getString(227));
  }

  /**
   * A new group is built on every call, so the clear action reads the watch count at the time the
   * menu is built.
   */
  public ActionGroup getPopupActionGroup() {

    ActionGroup popup = new ActionGroup();
    popup.add(new AddWatchToolAction(this));
    // The clear action sits in its own nested group, apart from the add action.
    ActionGroup deleteGroup = new ActionGroup();
    deleteGroup.add(new ClearWatchesAction(this));
    popup.add(deleteGroup);

    return popup;

  }

  /**
   * Get the tree model for this UI.
   *
   * @return the tree model
   */
  public WatchTreeModel getWatchTreeModel() {
    return (WatchTreeModel) getModel();
  }
}
