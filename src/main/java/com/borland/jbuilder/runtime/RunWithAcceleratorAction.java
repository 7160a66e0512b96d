/*
 * Runs the project without the debugger and carries the shared run-or-resume accelerator key only
 * while no debug session is active.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;

import javax.swing.Icon;
import javax.swing.KeyStroke;

class RunWithAcceleratorAction extends BrowserAction {
    RunWithAcceleratorAction(String text, char mnemonic,
                             String shortDesc, Icon icon) {
        super(text, mnemonic, shortDesc, icon);
    }

    public void actionPerformed(Browser browser) {
        RuntimeActionPool.compileAndRun(browser, 0, false, false);
    }

    public void update(Browser browser) {
        KeyStroke acc = DebugInfoManager.getRunOrResumeAcceleratorKey();
        if (DebugInfoManager.isDebugging()) {
            // The key is removed during debugging, so this action does not hold that keystroke
            // while a session is running.
            putValue("Accelerator", null);
        } else {
            putValue("Accelerator", acc);
        }
        Project project = browser.getProjectView().getActiveProject();
        // Enabled only for an active project other than the browser's default project.
        setEnabled(project != null &&
                   project != Browser.getDefaultProject());
    }
}
