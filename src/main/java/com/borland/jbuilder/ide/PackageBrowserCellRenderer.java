/*
 * Draws package-browser rows with the wrapped Node's display icon and the PackageTreeNode's label,
 * which is the display name with any file extension stripped; values of other types keep the
 * default rendering.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.IconLoader;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class PackageBrowserCellRenderer extends DefaultTreeCellRenderer {

  private Icon blankIcon = IconLoader.getImageIcon("image/blank.gif",
                                                   getClass());

  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean selected,
                                                boolean expanded, boolean leaf,
                                                int row, boolean hasFocus) {
    // The default renderer sets colors, font and selection state first; the text and icon below
    // then replace its choices.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf,
                                       row, hasFocus);
    if (value instanceof PackageTreeNode) {
      PackageTreeNode ptn = (PackageTreeNode)value;
      Node pkgNode = PackageTreeNode.getNode(ptn);
      setText(ptn.getUserObject().toString());
      Icon icon = pkgNode.getDisplayIcon();
      // A blank image is used when the Node has no icon, so rows without icons still line up with
      // the others.
      setIcon(icon == null ? blankIcon : icon);
    }

    return this;
  }
}
