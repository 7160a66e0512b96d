/*
 * Tree cell renderer that shows a NodeTreeNode with its node's display name and display icon. Any
 * other value keeps the default text and icon.
 */
package com.borland.primetime.ide;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class MessageTreeCellRenderer
  extends DefaultTreeCellRenderer {
  public Component getTreeCellRendererComponent(JTree tree,
                                                Object value, boolean sel, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus) {
    // The super call applies the selection and focus colors and a default label from the value,
    // which are then overridden for node wrappers.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    if (value instanceof NodeTreeNode) {
      NodeTreeNode treeNode = (NodeTreeNode)value;
      setText(NodeTreeNode.getNode(treeNode).getDisplayName());
      setIcon(NodeTreeNode.getNode(treeNode).getDisplayIcon());
    }
    return this;
  }

  MessageTreeCellRenderer(ProjectTree projectTree) {
  }
}
