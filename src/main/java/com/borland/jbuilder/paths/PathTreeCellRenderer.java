/*
 * Tree renderer that keeps the default text and colours but takes each cell's icon from its
 * PathTreeNode.
 */
package com.borland.jbuilder.paths;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class PathTreeCellRenderer extends DefaultTreeCellRenderer {
  public Component getTreeCellRendererComponent(JTree jTree, Object object, boolean selected, boolean expanded, boolean leaf, int row, boolean focused) {
    super.getTreeCellRendererComponent(jTree, object, selected, expanded, leaf, row, focused);
    Icon icon = null;
    if (object instanceof PathTreeNode)
      icon = ((PathTreeNode)object).getIcon();
    // Nodes with no icon, and values that are not PathTreeNodes, fall back to the closed-folder
    // icon for every row, leaf or not.
    if (icon == null)
      icon = getClosedIcon();
    setIcon(icon);
    return this;
  }

  private PathTreeCellRenderer() {
  }

  PathTreeCellRenderer(PathTreeContext context) {
    this();
  }
}
