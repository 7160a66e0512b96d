package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/**
 * After showing the node in the ProjectTree, we send
 * to EventQueue a task that will later display the node.
 */
class ShowNodeLaterTask implements Runnable {
    final NodeMouseAdapter handler;
    private final Node node;

    ShowNodeLaterTask(NodeMouseAdapter handler, Node node) {
        this.handler = handler;
        this.node = node;
    }

    /**
     * Queued by NodeMouseAdapter after a double-click; runs once that mouse event has finished
     * dispatching.
     */
    public void run() {
        handler.panel.showNode(node);
    }
}
