/*
 * Swing action that has the breakpoint tree's model create a method breakpoint for the tree. Its
 * enabled state is decided once, at construction, by the pro-edition check.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Adds a blank method breakpoint.
 */

class AddMethodBreakpointAction extends AbstractAction {

    public void actionPerformed(ActionEvent ae) {
        // Each of the three string arguments is passed empty.
        tree.getBreakpointTreeModel().createMethodBreakpoint(tree, "", "", "");
    }

    AddMethodBreakpointAction(BreakpointTree tree) {
        this.tree = tree;
        putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(23));
        putValue(SMALL_ICON, BrowserIcons.ICON_ADDBREAKPOINT);
        setEnabled(JBuilderInfo.isProEnabled());
    }

    final BreakpointTree tree;
}
