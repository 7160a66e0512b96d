package com.borland.primetime.ide;

import java.util.ArrayList;

class TreeRefreshTask implements Runnable {
    final NodeTreeProjectListener owner;
    private final ArrayList states;

    TreeRefreshTask(NodeTreeProjectListener owner, ArrayList states) {
        this.owner = owner;
        this.states = states;
    }

    /**
     * states must be captured before the change, because nodeStructureChanged collapses the
     * reloaded subtree. With no project nothing is refreshed.
     */
    public void run() {
        if (owner.treeView.project != null) {
            // ensure that all visible nodes are really updated
            owner.treeView.treeModel.nodeStructureChanged(owner.treeView.rootNode);
            // expand the previously expanded nodes again
            owner.treeView.setExpandState(states);
            // relayout and repaint
            owner.treeView.projectView.validate();
            owner.treeView.projectView.repaint();
        }
    }
}
