/*
 * Swing action that, when fired, has the breakpoint tree's model create a class breakpoint for
 * that tree. Its enabled state is set once, at construction, from the pro-edition check.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Creates a breakpoint on a class.
 */

class AddClassBreakpointAction extends AbstractAction {

    public void actionPerformed(ActionEvent ae) {
        // The class name is passed as an empty string.
        tree.getBreakpointTreeModel().createClassBreakpoint(tree, "");
    }

    AddClassBreakpointAction(final BreakpointTree tree) {
        this.tree = tree;
        putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(7));
        putValue(SMALL_ICON, BrowserIcons.ICON_ADDBREAKPOINT);
        setEnabled(JBuilderInfo.isProEnabled());
    }

    final BreakpointTree tree;
}
