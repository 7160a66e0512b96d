/*
 * Popup menu group for debugging a project: its first and default entry compiles and runs the
 * default target, followed by the pool's per-name debug actions, and enabling follows the same
 * three conditions as DebugProjectAction.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

class DebugProjectActionGroup extends ActionGroup {
    DebugProjectActionGroup(String text, char mnemonic,
                            String shortDesc, Icon icon) {
        super(text, mnemonic, shortDesc, icon);
        add(new CompileAndRunDefaultAction(ResourceStrings.lookupString(21)));
        add(RuntimeActionPool.ACTION_DebugProjectNames);
        // Index 0 is the CompileAndRunDefaultAction added just above, so choosing the group itself
        // runs it.
        setDefaultAction(0);
        setPopup(true);
    }
    public void update(Object context) {
        Browser browser = Browser.findBrowser(context);
        // A context with no browser yields a null project, which disables the group.
        Project project = browser == null ?
            null : browser.getProjectView().getActiveProject();
        setEnabled(RuntimeActionPool.debugBootstrapClass != null &&
                   project != null &&
                   project != Browser.getDefaultProject());
    }
}
