/*
 * Lazy tree node whose children are the entries of the model's breakpoint list, built on demand.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.tree.TreeNode;

/**
 * Lazily creates the breakpoint nodes of the given model when the node is expanded.
 */

class BreakpointChildrenNode extends LazyTreeNode {
    BreakpointChildrenNode(final BreakpointTreeModel tm) {
        model = tm;
    }

    public TreeNode[] createNodes() {
        // A null list yields EMPTY_NODES rather than a NullPointerException.
        if (BreakpointTreeModel.getBreakpointsOf(model) == null) return EMPTY_NODES;
        final TreeNode[] result;
        result = new TreeNode[BreakpointTreeModel.getBreakpointsOf(model).size()];
        for (int i = 0; i < result.length; i++) {
            // Each list entry must be a BreakpointTreeNode or this cast fails. The list order is
            // kept as the child order.
            result[i] = (BreakpointTreeNode) BreakpointTreeModel.getBreakpointsOf(model).get(i);
        }
        return result;
    }

    final BreakpointTreeModel model;
}
