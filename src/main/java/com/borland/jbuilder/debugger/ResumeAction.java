/*
 * Menu action that resumes the current debug process, but only while a session is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;
import javax.swing.KeyStroke;

class ResumeAction extends BrowserAction {
  ResumeAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }
  
  public void actionPerformed(Browser browser) {
    if (DebugInfoManager.isDebuggingAndSuspended())
      DebugJavaProcessTracker.getCurrent().resume(); 
  }
  
  public void update(Browser browser) {
    // The run-or-resume shortcut is attached only while debugging, so outside a session this
    // action has no accelerator. Enabling still requires a suspended session.
    KeyStroke acceleratorKey = DebugInfoManager.getRunOrResumeAcceleratorKey();
    if (!DebugInfoManager.isDebugging()) {
      putValue("Accelerator", null);
    } else {
      putValue("Accelerator", acceleratorKey);
    } 
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }
}
