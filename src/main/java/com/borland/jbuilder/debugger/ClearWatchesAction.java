/*
 * Popup action that marks the project as modified and removes every watch from the watch tree's
 * model, which clears its descriptor and variable list and rebuilds the tree.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class ClearWatchesAction extends AbstractAction {
  final WatchTree tree;

  ClearWatchesAction(WatchTree tree) {
    this.tree = tree;
    putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(223));
    // Disabled when the watch list is empty at construction.
    setEnabled(this.tree.getWatchTreeModel().getWatchList().size() > 0);
  }

  public void update() {
  }

  public void actionPerformed(ActionEvent evt) {
    DebugPropertyGroup.projectModified(tree.getWatchTreeModel().getProject());
    tree.getWatchTreeModel().clearWatches();
  }

}
