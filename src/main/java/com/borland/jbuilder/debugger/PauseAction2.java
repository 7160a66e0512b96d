/*
 * A browser action that pauses the current debug process; it is enabled only while a session runs
 * and is not suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

// Suspends the running debug session.

class PauseAction2 extends BrowserAction {
  PauseAction2(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // Rechecked so a session that is already suspended or has ended is left alone.
    if (DebugInfoManager.isDebuggingAndNotSuspended())
      DebugJavaProcessTracker.getCurrent().pause();
  }

  public void update(Browser browser) {
    setEnabled(DebugInfoManager.isDebuggingAndNotSuspended());
  }
}
