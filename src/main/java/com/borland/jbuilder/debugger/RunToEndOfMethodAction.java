/*
 * Browser action that update enables only while a debug session is active and suspended. Firing it
 * calls runToEndOfMethod on the current session tracker.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

// Runs the suspended debug session to the end of the current method.

class RunToEndOfMethodAction extends BrowserAction {
    RunToEndOfMethodAction(String label, char mnemonic, String shortDesc) {
        super(label, mnemonic, shortDesc);
    }

    public void actionPerformed(Browser browser) {
        // Rechecked here, since the session may have resumed or ended after update last ran.
        if (DebugInfoManager.isDebuggingAndSuspended()) {
            DebugJavaProcessTracker session = DebugJavaProcessTracker.getCurrent();
            session.runToEndOfMethod();
        }
    }

    public void update(Browser browser) {
        setEnabled(DebugInfoManager.isDebuggingAndSuspended());
    }
}
