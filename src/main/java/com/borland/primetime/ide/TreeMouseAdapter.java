/*
 * Mouse handler for the message tree: popup triggers open the context menu at the pointer, and a
 * double click on a message node runs that message's action against the message view's browser.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

//======================================================================
//  Handle mouse events within the tree view.
//======================================================================

class TreeMouseAdapter extends MouseAdapter {
    final MessageTree treeView;

    TreeMouseAdapter(MessageTree treeView) {
        this.treeView = treeView;
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger())
            treeView.showContextMenu(e.getPoint());
    }

    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger())
            treeView.showContextMenu(e.getPoint());
    }

    public void mouseClicked(MouseEvent e) {
        // Right-button clicks set the meta flag, so they never run a message action.
        if (!e.isMetaDown())
            if (e.getClickCount() == 2) {
                TreePath path = treeView.getPathForLocation(e.getX(), e.getY());

                // getPathForLocation returns null when the click misses every row, and the
                // instanceof test skips any node that is not a MessageNode.
                if (path != null) {
                    Object node = path.getLastPathComponent();
                    if (node instanceof MessageNode)
                        ((MessageNode)node).message.messageAction(treeView.messageView.browser);
                }
            }
    }
}
