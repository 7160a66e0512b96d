/*
 * A JTree that draws each CheckTreeNode as a check box and draws any other node with a plain
 * DefaultTreeCellRenderer. A single mouse press anywhere within a node's row bounds, or Space on
 * the selected node, flips the node's checked flag, tells a DefaultTreeModel the node changed, and
 * repaints. Nodes that are not CheckTreeNode, and every node while the tree is disabled, are never
 * toggled.
 */
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A tree showing each CheckTreeNode with a check box; clicking the box (or pressing space on the
 * selected node) toggles it.
 */
public class CheckTree extends JTree {

  public CheckTree() {
    setCellRenderer(new CheckRenderer());
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        // A press outside any row gives a null path; the second press of a double-click has a
        // count of 2, so a double-click toggles only once.
        if (path != null && e.getClickCount() == 1)
          toggle(path);
      }
    });
    addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent e) {
        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_SPACE && getSelectionPath() != null)
          toggle(getSelectionPath());
      }
    });
  }

  void toggle(TreePath path) {
    Object node = path.getLastPathComponent();
    if (node instanceof CheckTreeNode && isEnabled()) {
      CheckTreeNode checkNode = (CheckTreeNode)node;
      checkNode.setChecked(!checkNode.isChecked());
      // nodeChanged lets a DefaultTreeModel re-measure the row; with any other model the tree is
      // only repainted.
      if (getModel() instanceof DefaultTreeModel)
        ((DefaultTreeModel)getModel()).nodeChanged(checkNode);
      repaint();
    }
  }

  /**
   * One JCheckBox is shared by every row, so each call must set all of its text, state and colours
   * afresh.
   */
  class CheckRenderer implements TreeCellRenderer {
    JCheckBox box = new JCheckBox();
    DefaultTreeCellRenderer plain = new DefaultTreeCellRenderer();

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
      if (!(value instanceof CheckTreeNode))
        return plain.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
      box.setText(String.valueOf(value));
      box.setSelected(((CheckTreeNode)value).isChecked());
      // Only a selected row paints its own background; an unselected row lets the tree show
      // through.
      box.setOpaque(selected);
      box.setBackground(selected ? plain.getBackgroundSelectionColor() : tree.getBackground());
      box.setForeground(selected ? plain.getTextSelectionColor() : plain.getTextNonSelectionColor());
      box.setEnabled(tree.isEnabled());
      return box;
    }
  }
}
