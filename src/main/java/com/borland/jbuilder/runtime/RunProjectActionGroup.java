/*
 * Popup menu group for running a project: its first and default entry runs the project, followed
 * by the pool's per-name run actions.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

class RunProjectActionGroup extends ActionGroup {
    RunProjectActionGroup(String text, char mnemonic,
                          String shortDesc, Icon icon) {
        super(text, mnemonic, shortDesc, icon);
        add(new RunProjectAction(ResourceStrings.lookupString(21)));
        add(RuntimeActionPool.ACTION_RunProjectNames);
        setDefaultAction(0);
        setPopup(true);
    }
    public void update(Object context) {
        Browser browser = Browser.findBrowser(context);
        Project project = browser == null ?
            null : browser.getProjectView().getActiveProject();
        // Unlike the debug group there is no bootstrap-class check; the group is enabled whenever
        // a project other than the browser's default is active.
        setEnabled(project != null &&
                   project != Browser.getDefaultProject());
    }
}
