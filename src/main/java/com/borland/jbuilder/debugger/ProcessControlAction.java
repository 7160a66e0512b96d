/*
 * Toolbar action that runs or steps the tracked debug process through
 * DebugJavaProcessTracker.runOrStepOf, always passing false as the flag.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ProcessControlAction extends UpdateAction {

  final DebugJavaProcessTracker tracker;

  ProcessControlAction(DebugJavaProcessTracker tracker,
                       String text,
                       char mnemonic,
                       String shortDesc,
                       Icon icon) {
    super(text, mnemonic, shortDesc, icon);
    this.tracker = tracker;
  }

  public void actionPerformed(ActionEvent evt) {
    DebugJavaProcessTracker.runOrStepOf(tracker, false);
  }

  /**
   * Enabled whenever canStartOrStepOf reports that the tracked process can start or step.
   */
  public void update(Object context) {
    setEnabled(DebugJavaProcessTracker.canStartOrStepOf(tracker));
  }
}
