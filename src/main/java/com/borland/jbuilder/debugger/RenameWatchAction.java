/*
 * Popup action on one watch node that asks the process tracker to rename that watch, passing the
 * active browser; WatchTreeNode adds it to the popup of every watch.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class RenameWatchAction extends AbstractAction {
  final WatchTreeNode node;
  private final DebugJavaProcessTracker tracker;

  RenameWatchAction(WatchTreeNode node,
                    DebugJavaProcessTracker tracker) {
    this.node = node;
    this.tracker = tracker;
    putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(63));
  }

  public void actionPerformed(ActionEvent evt) {
    tracker.renameWatch(Browser.getActiveBrowser(), node);
  }
}
