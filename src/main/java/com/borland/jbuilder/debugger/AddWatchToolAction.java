/*
 * Watch-tree toolbar action that delegates to the model's addWatchUsingTool with the tree as
 * owner, which opens the add-watch dialog with an empty expression for the current tracker.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class AddWatchToolAction extends AbstractAction {
  final WatchTree tree;

  AddWatchToolAction(WatchTree tree) {
    this.tree = tree;
    putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(31));
    putValue(Action.SMALL_ICON, BrowserIcons.ICON_ADDWATCH);
  }

  public void actionPerformed(ActionEvent evt) {
    tree.getWatchTreeModel().addWatchUsingTool(tree);
  }
}
