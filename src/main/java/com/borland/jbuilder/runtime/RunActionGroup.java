/*
 * Menu group whose run actions are created lazily for the active project: update stores the
 * project and clears the cache, and the next getter asks RuntimeActionPool for them with the debug
 * flag false.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import javax.swing.Action;

class RunActionGroup extends ActionGroup {
    private Project project;
    private Action[] actions;

    RunActionGroup() {
    }

    public Action[] getActions() {
        loadActions();
        return actions;
    }

    public Action getAction(int i) {
        loadActions();
        return actions[i];
    }

    public int getActionCount() {
        loadActions();
        return actions.length;
    }

    /**
     * Only an empty cache is rebuilt, so every call after update gets actions for the new project.
     */
    private void loadActions() {
        if (actions == null) {
            actions = RuntimeActionPool.createActions(project, false);
        }
    }

    public void update(Object context) {
        Browser browser = Browser.findBrowser(context);
        // No browser for the context leaves the project null, which is still passed to
        // createActions.
        project = browser == null ?
            null : browser.getProjectView().getActiveProject();
        actions = null;
    }
}
