package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This action is called when the user chooses to toggle the number display of the given primitive node.
 */

class ToggleNodeAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        // Passes the opposite of the current hex setting, so each invocation flips between hex and
        // the other display.
        PrimitiveTreeNode.applyDisplayInHex(node, tracker, !PrimitiveTreeNode.isDisplayInHex(node));
    }

    ToggleNodeAction(final PrimitiveTreeNode pn, final DebugJavaProcessTracker tracker) {
        node = pn;
        this.tracker = tracker;
        // The tooltip is picked once, from the hex state at construction, and is not updated by
        // this class after a toggle.
        putValue(SHORT_DESCRIPTION, PrimitiveTreeNode.isDisplayInHex(node)
            ? DebuggerStrings.getString(246)
            : DebuggerStrings.getString(250));
    }

    final PrimitiveTreeNode node;
    private final DebugJavaProcessTracker tracker;
}
