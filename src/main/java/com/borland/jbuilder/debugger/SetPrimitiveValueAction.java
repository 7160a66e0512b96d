package com.borland.jbuilder.debugger;

import com.sun.jdi.PrimitiveValue;

import java.awt.event.ActionEvent;

/**
 * This action is called when the user chooses to set the value of the given primitive node.
 */

class SetPrimitiveValueAction extends ProOnlyAction {

    public void actionPerformed(ActionEvent e) {
        // The prompt is driven by the JDI type of the node's current value.
        final PrimitiveValue value = node.promptForPrimitive(PrimitiveTreeNode.getValueOf(node).type());
        // A null result means no value was produced, so nothing is written back to the debuggee.
        if (value != null) {
            PrimitiveTreeNode.applyPrimitiveValue(node, tracker, value);
        }
    }

    SetPrimitiveValueAction(final PrimitiveTreeNode pn, final DebugJavaProcessTracker tracker) {
        node = pn;
        this.tracker = tracker;
        putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(65));
    }

    final PrimitiveTreeNode node;
    private final DebugJavaProcessTracker tracker;
}
