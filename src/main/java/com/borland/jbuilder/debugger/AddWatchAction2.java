/*
 * A browser action that opens the add-watch dialog for the current debug process, with an empty
 * expression, only while a debug session is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

// Adds a watch to the suspended debug session.

class AddWatchAction2 extends BrowserAction {
  AddWatchAction2(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // Checked again because the action can run after the last update.
    if (DebugInfoManager.isDebuggingAndSuspended())
      AddWatchDialog.showAddWatchDialog(browser, "", DebugJavaProcessTracker.getCurrent());
  }

  public void update(Browser browser) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }
}
