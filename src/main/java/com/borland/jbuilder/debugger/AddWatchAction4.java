/*
 * Swing action tied to one primitive tree node. Firing it creates a watch in the active browser
 * from a duplicate of the node's descriptor plus the node's variable. The tooltip includes the
 * variable's kind.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This action adds the given primitive node to the list of watches.
 */

class AddWatchAction4 extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        // The reference-watch flag is cleared on the node's own descriptor, not on the duplicate,
        // and it stays cleared on the node after the watch is made.
        PrimitiveTreeNode.getDescriptor(node).setReferenceWatch(false);
        tracker.createWatch(Browser.getActiveBrowser(),
            PrimitiveTreeNode.getDescriptor(node).duplicate(PrimitiveTreeNode.getDescriptor(node).getExpr()),
            PrimitiveTreeNode.getVariable(node));
    }

    AddWatchAction4(final PrimitiveTreeNode pn, final DebugJavaProcessTracker  tracker) {
        node = pn;
        this.tracker = tracker;
        putValue(SHORT_DESCRIPTION, Strings.format(DebuggerStrings.getString(86),
            PrimitiveTreeNode.getVariable(node).getKind()));
        putValue(SMALL_ICON, BrowserIcons.ICON_ADDWATCH);
        setEnabled(JBuilderInfo.isProEnabled());
    }

    final PrimitiveTreeNode node;
    private final DebugJavaProcessTracker tracker;
}
