package com.borland.jbuilder.wizard.iface;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the interface tree's rows: a package or file with its node's icon, an interface with the
 * interface icon.
 */
class PanelWizardAction extends DefaultTreeCellRenderer {
  PanelWizardAction(Object unused) {
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if (value instanceof InterfaceTreeNode) {
      Object target = InterfaceTreeNode.getTarget((InterfaceTreeNode)value);
      setIcon(target instanceof Node ? ((Node)target).getDisplayIcon() : BrowserIcons.ICON_INTERFACE);
    }
    return this;
  }
}
