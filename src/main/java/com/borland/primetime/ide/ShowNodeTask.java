package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/**
 * Simple task that we queue into Swing to queue our change
 * (consistent with NodeMouseAdapter)
 */
class ShowNodeTask implements Runnable {
    final NodeKeyAdapter handler;
    private final Node node;

    ShowNodeTask(NodeKeyAdapter handler, Node node) {
        this.handler = handler;
        this.node = node;
    }

    /**
     * Runs on the Swing event thread after the Enter key event finishes, so the tree's showNode
     * comes after projectView.showNode.
     */
    public void run() {
        handler.panel.showNode(node);
    }
}
