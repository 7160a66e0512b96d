/*
 * Draws each node of the method tree: the text comes from the node's user object, and the icon is
 * picked by node type. Method nodes get a method icon, interface class nodes get an interface
 * icon, and every other node keeps the generic objects icon.
 */
package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.node.java.JavaStructureIcons;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.IconLoader;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class MethodCellRenderer extends DefaultTreeCellRenderer {
    private Icon blankIcon;
    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus)
    {
      // The superclass call sets the selection colours, font and focus state; the text and icon
      // set below then replace its defaults.
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

      DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;

      // MethodNode overrides getUserObject to return its signature string, so method rows read
      // like "run(int, String)".
      setText(node.getUserObject().toString());
      Icon theIcon = BrowserIcons.ICON_OBJECTS;

      if (value instanceof MethodNode) {
        theIcon = JavaStructureIcons.methodIcons[3];
      }
      // A non-interface ClassNode keeps the generic objects icon, because no branch replaces it.
      if (value instanceof ClassNode) {
        if (((ClassNode)value).jotClass.isInterface()) {
          theIcon = JavaStructureIcons.interfaceIcons[3];
        }
      }
      // use the blank icon if none is defined
      setIcon(theIcon == null ? blankIcon : theIcon);
      return this;
  }

  /**
   * The blank icon is loaded once per renderer and is used only when the chosen icon constant is
   * null.
   */
  MethodCellRenderer()
  {
    blankIcon = IconLoader.getImageIcon("image/blank.gif", getClass());
  }
}
