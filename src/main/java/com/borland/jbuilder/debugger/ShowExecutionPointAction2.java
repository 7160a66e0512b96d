/*
 * A browser action, enabled only while a debug session is suspended, that hands the request to the
 * current process's show-current-frame action.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

// Shows the execution point of the suspended debug session.

class ShowExecutionPointAction2 extends BrowserAction {
  ShowExecutionPointAction2(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // The forwarded event names the browser as its source and carries no command string.
    if (DebugInfoManager.isDebuggingAndSuspended())
      DebugJavaProcessTracker.getCurrent().getShowCurrentFrameAction()
          .actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null));
  }

  public void update(Browser browser) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }
}
