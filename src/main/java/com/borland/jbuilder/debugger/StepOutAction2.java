/*
 * A browser action that makes the current debug process step out, enabled only while a debug
 * session can step.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

// Runs the current debug session until the current method returns.

class StepOutAction2 extends BrowserAction {
  StepOutAction2(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // Rechecked because stepping may no longer be possible when the action runs.
    if (DebugInfoManager.isDebuggingAndCanStep())
      DebugJavaProcessTracker.getCurrent().stepOut();
  }

  public void update(Browser browser) {
    setEnabled(DebugInfoManager.isDebuggingAndCanStep());
  }
}
