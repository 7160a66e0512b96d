package com.borland.primetime.ui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each node of the file chooser's tree with its own icon, when it has one.
 */
class FileTreeCellRenderer extends DefaultTreeCellRenderer {

  FileTreeCellRenderer(Object unused) {
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if (value instanceof EnableChangedEvent && ((EnableChangedEvent)value).getIcon() != null)
      setIcon(((EnableChangedEvent)value).getIcon());
    return this;
  }
}
