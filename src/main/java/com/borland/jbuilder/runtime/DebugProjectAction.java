/*
 * Browser action that compiles and runs the active project in debug mode through
 * RuntimeActionPool.compileAndRun.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

class DebugProjectAction extends BrowserAction {
    DebugProjectAction(String text, char mnemonic,
                       String shortDesc, Icon icon) {
        super(text, mnemonic, shortDesc, icon);
    }

    public void actionPerformed(Browser browser) {
        // The arguments 0 and false match those of the plain run actions; only the third argument,
        // true here, differs.
        RuntimeActionPool.compileAndRun(browser, 0, true, false);
    }

    public void update(Browser browser) {
        Project project = browser.getProjectView().getActiveProject();
        // Disabled when no debug bootstrap class is loaded, when no project is active, or when the
        // active one is the browser's default project.
        setEnabled(RuntimeActionPool.debugBootstrapClass != null &&
                   project != null &&
                   project != Browser.getDefaultProject());
    }
}
