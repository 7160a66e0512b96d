/*
 * Swing action tied to one primitive tree node. Firing it asks the tracker for a field breakpoint
 * on that node's field. It is enabled only when the tracker can create field breakpoints and the
 * pro-edition check passes.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Creates a field breakpoint on the field shown by the given primitive node.
 */

class AddFieldBreakpointAction2 extends AbstractAction {
    AddFieldBreakpointAction2(PrimitiveTreeNode pn, DebugJavaProcessTracker tracker) {
        node = pn;
        this.tracker = tracker;
        putValue(SHORT_DESCRIPTION, Strings.format(DebuggerStrings.getString(87),
            PrimitiveTreeNode.getVariable(node).getKind()));
        putValue(SMALL_ICON, BrowserIcons.ICON_ADDBREAKPOINT);
        this.setEnabled(this.tracker.canCreateFieldBreakpoints() && JBuilderInfo.isProEnabled());
    }

    public void actionPerformed(ActionEvent ae) {
        // Precondition: the node's variable must be a FieldVariable, or this cast throws
        // ClassCastException.
        tracker.createFieldBreakpoint(((FieldVariable) PrimitiveTreeNode.getVariable(node)).getField());
    }

    final PrimitiveTreeNode node;
    private final DebugJavaProcessTracker tracker;
}
