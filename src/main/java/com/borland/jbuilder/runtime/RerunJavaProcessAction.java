/*
 * Browser action that starts the tracker's project again through the pool's compile-and-run path,
 * reusing the same tracker for the new run.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Runs the tracker's process again, compiling first as the project's settings say.
 */
class RerunJavaProcessAction extends BrowserAction {
  private RunJavaProcessTracker tracker;

  RerunJavaProcessAction(RunJavaProcessTracker tracker, String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon);
    this.tracker = tracker;
  }

  public void actionPerformed(Browser browser) {
    RuntimeActionPool.compileAndRun(tracker.getProject(), tracker.getBrowser(), null, tracker, false, false);
  }

  public void update(Browser browser) {
    // Enabled only while the tracker holds no process, so a run cannot be started over one that is
    // still going.
    setEnabled(tracker.getJavaProcess() == null);
  }
}
