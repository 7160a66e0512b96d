/*
 * Browser action that creates an exception breakpoint through the active project's breakpoint
 * model, starting from an empty exception class name. It is enabled only for an active project
 * that is not the default project, and only while pro features are enabled.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class CreateExceptionBreakpointAction extends BrowserAction {
    CreateExceptionBreakpointAction(String label, char mnemonic, String description, Icon smallIcon) {
        super(label, mnemonic, description, smallIcon);
    }

    public void actionPerformed(Browser browser) {
        JBProject activeProject = (JBProject) browser.getProjectView().getActiveProject();
        // A null active project leaves nothing to attach the breakpoint to, so the action does
        // nothing.
        if (activeProject != null) {
            DebugInfoManager debugInfoMgr = activeProject.getDebugInfoManager();
            BreakpointTreeModel breakpointModel = debugInfoMgr.getBreakpointTreeModel();

            // Passes an empty class name along with fixed true and false flags.
            breakpointModel.createExceptionBreakpoint(browser, "", true, false);
        }
    }

    public void update(Browser browser) {
        JBProject activeProject = (JBProject) browser.getProjectView().getActiveProject();
        setEnabled(activeProject != null && activeProject != Browser.getDefaultProject() && JBuilderInfo.isProEnabled());
    }
}
