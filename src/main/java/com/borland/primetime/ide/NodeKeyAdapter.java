package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

// Enter acts like a double-click while keeping the keyboard interface alive:
// after showing the node in the ProjectTree, we send to
// EventQueue a task that will later display the node.

class NodeKeyAdapter extends KeyAdapter {
    final ProjectTree panel;

    NodeKeyAdapter(ProjectTree panel) {
        this.panel = panel;
    }

    /**
     * Consumed Enter events are ignored. Each selected node is shown in the project view now, then
     * in the tree on a later event-queue pass.
     */
    public void keyPressed(KeyEvent e) {
        if (!e.isConsumed() && e.getKeyCode() == KeyEvent.VK_ENTER) {
            // An empty selection makes the loop do nothing.
            Node[] values = panel.getSelectedNodes();

            for (int i = 0; i < values.length; i++) {
                panel.projectView.showNode(values[i]);
                Node node = values[i];
                SwingUtilities.invokeLater(new ShowNodeTask((NodeKeyAdapter) this, node));
            }
        }
    }
}
