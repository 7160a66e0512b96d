/*
 * Browser action that asks the tracker to terminate its process; it is enabled only while the
 * tracker holds one, the reverse of the rerun action's rule.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Stops the tracker's running process.
 */
class TerminateJavaProcessAction extends BrowserAction {
  private RunJavaProcessTracker tracker;

  TerminateJavaProcessAction(RunJavaProcessTracker tracker, String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon);
    this.tracker = tracker;
  }

  public void actionPerformed(Browser browser) {
    tracker.terminate();
  }

  public void update(Browser browser) {
    setEnabled(tracker.getJavaProcess() != null);
  }
}
