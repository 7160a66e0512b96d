/*
 * Swing action that asks the breakpoint tree's model to set the enabled state of every breakpoint
 * to false.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Disables all breakpoints.
 */

class DisableAllBreakpointsAction extends AbstractAction {

    public void actionPerformed(ActionEvent ae) {
        tree.getBreakpointTreeModel().enableAllBreakpoints(false);
    }

    DisableAllBreakpointsAction(BreakpointTree tree) {
        this.tree = tree;
        putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(97));
        putValue(SMALL_ICON, BrowserIcons.ICON_DISABLE_ALL_BREAKPOINTS);
        // Enabled only if the model had breakpoints when the action was built; nothing here
        // recomputes it later.
        setEnabled(this.tree.getBreakpointTreeModel().haveBreakpoints());
    }

    final BreakpointTree tree;
}
