/*
 * Runnable that lays out again and repaints the project view reached through its owner's tree
 * view.
 */
package com.borland.primetime.ide;

class LayoutRefreshTask implements Runnable {
    final NodeTreeProjectListener owner;

    LayoutRefreshTask(NodeTreeProjectListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.treeView.projectView.validate();
        owner.treeView.projectView.repaint();
    }
}
