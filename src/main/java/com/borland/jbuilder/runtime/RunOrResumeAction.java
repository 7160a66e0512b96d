/*
 * Single action that resumes the debugger while a debug session is active and otherwise runs the
 * project through the pool's run action.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.jbuilder.debugger.DebuggerActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class RunOrResumeAction extends BrowserAction {
    RunOrResumeAction(String text, char mnemonic,
                      String shortDesc, Icon icon) {
        super(text, mnemonic, shortDesc, icon);
        // Starts enabled; the choice between resume and run is made only when the action fires.
        setEnabled(true);
    }

    public void actionPerformed(Browser browser) {
        if (DebugInfoManager.isDebugging()) {
            DebuggerActions.ACTION_Resume.actionPerformed(browser);
        } else {
            RuntimeActionPool.ACTION_RunProject.actionPerformed(browser);
        }
    }
}
