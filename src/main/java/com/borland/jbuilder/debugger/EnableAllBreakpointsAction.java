/*
 * Swing action that asks the breakpoint tree's model to set the enabled state of every breakpoint
 * to true.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enables all breakpoints.
 */

class EnableAllBreakpointsAction extends AbstractAction {

    public void actionPerformed(ActionEvent ae) {
        tree.getBreakpointTreeModel().enableAllBreakpoints(true);
    }

    EnableAllBreakpointsAction(final BreakpointTree tree) {
        this.tree = tree;
        putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(126));
        putValue(SMALL_ICON, BrowserIcons.ICON_ENABLE_ALL_BREAKPOINTS);
        // Enabled only if the model had breakpoints when the action was built; nothing here
        // recomputes it later.
        setEnabled(this.tree.getBreakpointTreeModel().haveBreakpoints());
    }

    final BreakpointTree tree;
}
