/*
 * Sets up in-place renaming of subcomponent nodes in the component tree. isCellEditable allows
 * editing only for a selected node whose subcomponent is not named "this", whose outer component
 * is writable and still finds it by name. getTreeCellEditorComponent then stores the node on the
 * owning ComponentTree as pendingValue and gives the editor the subcomponent's name instead of the
 * node. determineOffset places the editing field after the icon that a
 * ComponentViewTreeCellRenderer draws for that node.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

class ComponentTreeCellEditor extends DefaultTreeCellEditor {
  /**
   * Places the editing field after the icon this tree really draws for the node, by asking the
   * renderer for it. For example, a 16-pixel-wide icon with an icon-text gap of 4 gives an offset
   * of 20; with no icon the offset is just the gap. With another DefaultTreeCellRenderer,
   * editingIcon keeps whatever value it already had.
   */
  protected void determineOffset(JTree tree, Object value,
                                 boolean isSelected, boolean expanded,
                                 boolean leaf, int row) {
    if (renderer != null) {
      if (renderer instanceof ComponentViewTreeCellRenderer) {
        editingIcon = ((ComponentViewTreeCellRenderer)renderer).getIcon(value);
      }
      if (editingIcon != null) {
        offset = renderer.getIconTextGap()+editingIcon.getIconWidth();
      }
      else {
        offset = renderer.getIconTextGap();
      }
    }
    else {
      editingIcon = null;
      offset = 0;
    }
  }
  public Component getTreeCellEditorComponent(JTree tree, final Object value,
                                              boolean isSelected,
                                              boolean expanded,
                                              boolean leaf, int row) {
    // The node is stored before the value is swapped for a name, because TreeRenameListener reads
    // pendingValue to find the subcomponent to rename when editing stops.
    this.tree.pendingValue = value;
    Object o = value;
    // Any exception here, such as a failed cast for a value that is not a CmtModelNode, leaves o
    // as the node itself.
    try {
      // Edit the subcomponent's name instead of the node itself.
      if (((CmtModelNode)value).getSubcomponent() != null) {
        o = ((CmtModelNode)value).getSubcomponent().getName();
        this.tree.viewPanel.nameField.getCaret().setVisible(true);
      }
    } catch (Exception e) {
    }
    return super.getTreeCellEditorComponent(tree, o, isSelected, expanded, leaf, row);
  }
  public boolean isCellEditable(EventObject event) {
    // Editability is judged from the tree's current selection, not from where the event happened.
    TreePath path = tree.getSelectionPath();
    if (path == null)
      return false;
    Object value = path.getLastPathComponent();
    if (value instanceof CmtModelNode && ((CmtModelNode)value).getSubcomponent() != null) {
      CmtSubcomponent subCmp = ((CmtModelNode)value).getSubcomponent();
      CmtComponent enclosed = subCmp.getOuterComponent();
      if (enclosed.isReadOnly()) {
        return false;
      }
      String name = subCmp.getName();
      if ("this".equals(name))
        return false;
      // A null here means the outer component no longer finds a subcomponent by this name, so the
      // node is not editable.
      CmtSubcomponent temp = enclosed.getSubcomponent(name);
      if (temp == null)
        return false;
      else
        return super.isCellEditable(event);
    } else
      return false;

  }

  /**
   * tree is the owning ComponentTree, whose pendingValue and viewPanel this editor uses; jTree is
   * the Swing tree given to the superclass.
   */
  ComponentTreeCellEditor(final ComponentTree tree, JTree jTree, DefaultTreeCellRenderer renderer, TreeCellEditor editor) {
    super(jTree, renderer, editor);
    this.tree = tree;
  }
  final ComponentTree tree;
}
