/*
 * Toolbar action that steps out of the current frame of the tracked process, enabled only when the
 * tracker reports it can step.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class StepOutAction extends UpdateAction {
  final DebugJavaProcessTracker tracker;

  StepOutAction(DebugJavaProcessTracker tracker,
                String text,
                char mnemonic,
                String shortDesc,
                Icon icon) {
    super(text, mnemonic, shortDesc, icon);
    this.tracker = tracker;
  }

  public void actionPerformed(ActionEvent evt) {
    // Checked again at fire time so a stale enabled state cannot step a process that cannot step.
    if (tracker.debugJavaProcessCanStep())
      tracker.stepOut();
  }

  public void update(Object context) {
    setEnabled(tracker.debugJavaProcessCanStep());
  }
}
