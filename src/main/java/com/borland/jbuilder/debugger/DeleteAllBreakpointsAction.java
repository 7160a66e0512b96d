/*
 * Swing action that hands the whole deletion to the breakpoint tree's model.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Deletes all breakpoints.
 */

class DeleteAllBreakpointsAction extends AbstractAction {
    DeleteAllBreakpointsAction(BreakpointTree tree) {
        this.tree = tree;
        putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(221));
        putValue(SMALL_ICON, BrowserIcons.ICON_REMOVE_ALL_BREAKPOINTS);

        // The enabled state is computed only here, from whether the model had breakpoints when the
        // action was built.
        setEnabled(this.tree.getBreakpointTreeModel().haveBreakpoints());
    }

    public void actionPerformed(ActionEvent ae) {
        tree.getBreakpointTreeModel().deleteAllBreakpoints();
    }

    final BreakpointTree tree;
}
