/*
 * Compiles and runs the active project without the debugger, using the same compileAndRun
 * arguments as the debug action except for the third.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class RunProjectAction extends BrowserAction {
    RunProjectAction(String text) {
        super(text);
    }

    public void actionPerformed(Browser browser) {
        RuntimeActionPool.compileAndRun(browser, 0, false, false);
    }
}
