/*
 * A browser action that resets the current debug process, enabled while any debug session exists,
 * suspended or not.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

// Ends the current debug session.

class ResetAction extends BrowserAction {
  ResetAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // Rechecked since the session may have ended after the last update.
    if (DebugInfoManager.isDebugging())
      DebugJavaProcessTracker.getCurrent().reset();
  }

  public void update(Browser browser) {
    setEnabled(DebugInfoManager.isDebugging());
  }
}
