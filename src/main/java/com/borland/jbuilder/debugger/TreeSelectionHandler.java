/*
 * Selection listener for one debug tree. It forwards each change, together with that tree's
 * tracker, to the node selected last.
 */
package com.borland.jbuilder.debugger;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

// Tells the selected debug tree node that it has been selected.

class TreeSelectionHandler implements TreeSelectionListener {
    TreeSelectionHandler(DebugTree tree) {
        this.tree = tree;
    }

    public void valueChanged(TreeSelectionEvent event) {
        Object last = tree.getLastSelectedPathComponent();
        // A node that is not a DebugTreeNode is ignored, and so is a cleared selection, where the
        // component is null.
        if (last instanceof DebugTreeNode) {
            DebugTreeNode dtn = (DebugTreeNode) last;
            dtn.nodeSelected(tree.tracker);
        }
    }

    final DebugTree tree;
}
