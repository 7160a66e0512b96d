/*
 * Toolbar action that returns the view to where the suspended process stopped: it clears the
 * status text, selects tab 1 of the tracker's second tab set, shows the execution point and shows
 * the top stack frame of the suspended thread in the thread tree.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ShowExecutionPointAction extends UpdateAction {
  final DebugJavaProcessTracker tracker;

  ShowExecutionPointAction(DebugJavaProcessTracker tracker,
                           String text,
                           char mnemonic,
                           String shortDesc,
                           Icon icon) {
    super(text, mnemonic, shortDesc, icon);
    this.tracker = tracker;
  }

  public void actionPerformed(ActionEvent evt) {
    tracker.setStatus("");
    // Without a thread tree only the status is cleared; the tab switch and both displays need the
    // tree to exist.
    if (DebugJavaProcessTracker.getThreadTree(tracker) != null) {
      DebugJavaProcessTracker.getTabs2(tracker)
          .setSelectedIndex(1);
      tracker.showExecutionPoint();
      DebugJavaProcessTracker.getThreadTree(tracker).showTopFrameInThread(tracker.
          getDebugJavaProcess().getSuspendedThread());
    }
  }

  public void update(Object context) {
    setEnabled(tracker.debugJavaProcessIsSuspended());
  }
}
