/*
 * Popup action on one watch node that asks the process tracker to edit that watch's expression,
 * passing the active browser; WatchTreeNode adds it to the popup only for symbol watches.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class EditWatchAction extends AbstractAction {
  final WatchTreeNode node;
  private final DebugJavaProcessTracker tracker;

  EditWatchAction(WatchTreeNode node,
                  DebugJavaProcessTracker tracker) {
    this.tracker = tracker;
    this.node = node;
    putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(64));
  }

  public void actionPerformed(ActionEvent evt) {
    tracker.editWatch(Browser.getActiveBrowser(), node);
  }
}
