/*
 * Opens the tracing-disabled view of the active project's debug info manager. The action is
 * enabled only while the browser has an active project that is not the default project.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

class ViewTracingDisabledAction extends BrowserAction {
    ViewTracingDisabledAction(String label, char mnemonic, String description, Icon smallIcon) {
        super(label, mnemonic, description, smallIcon);
    }

    public void actionPerformed(Browser browser) {
        Project project = browser.getProjectView().getActiveProject();
        // The default project is skipped here, matching update, so the view is never opened for
        // it.
        if (project != null && project != Browser.getDefaultProject()) {
            JBProject jbProject = (JBProject) project;
            jbProject.getDebugInfoManager().viewTracingDisabled(browser);
        }
    }

    public void update(Browser browser) {
        Project project = browser.getProjectView().getActiveProject();
        setEnabled(project != null && project != Browser.getDefaultProject());
    }
}
