/*
 * Mouse handler for the project tree. A popup-trigger press or release opens the context menu at
 * the pointer. A double press on a row shows that row's node at once and then again later from the
 * event queue.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

//======================================================================
// Handle mouse events within the tree view.
//======================================================================

class NodeMouseAdapter extends MouseAdapter {
    final ProjectTree panel;

    NodeMouseAdapter(ProjectTree panel) {
        this.panel = panel;
    }

    public void mouseReleased(MouseEvent e) {
        // Popup triggers are checked on both press and release because platforms differ on which
        // of the two events carries the trigger.
        if (e.isPopupTrigger())
            panel.showContextMenu(e.getPoint());
    }

    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger())
            panel.showContextMenu(e.getPoint());
        else {
            // isMetaDown is true for a right-button press, so only other buttons reach the
            // double-click handling.
            if (!e.isMetaDown()) {
                // -1 means the pointer is not on any row, which also keeps path from being null
                // below.
                if (panel.getRowForLocation(e.getX(), e.getY()) != -1) {
                    TreePath path = panel.getPathForLocation(e.getX(), e.getY());
                    NodeTreeNode treeNode = (NodeTreeNode) path.getLastPathComponent();
                    Node node = NodeTreeNode.getNode(treeNode);

                    // Handle the double-click on press, without waiting for the mouse release.
                    if ((e.getClickCount() == 2)) {
                        panel.projectView.showNode(node);
                        // The queued ShowNodeLaterTask calls the tree's showNode only after the
                        // events already pending have been handled.
                        SwingUtilities.invokeLater(new ShowNodeLaterTask((NodeMouseAdapter) this, node));
                    }
                }
            }
        }
    }
}
