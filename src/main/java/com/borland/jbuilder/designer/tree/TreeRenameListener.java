/*
 * Applies a finished in-place rename from the ComponentTree's own editor. It renames the
 * subcomponent of the node that ComponentTreeCellEditor stored in pendingValue, using the view
 * panel's nameField text. It then refreshes that node in the tree model, commits the outer
 * component and returns focus to the tree.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;

import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

class TreeRenameListener implements CellEditorListener {
  public void editingCanceled(ChangeEvent e) {
  }
  public void editingStopped(ChangeEvent e) {
    try {
      // The node comes from pendingValue, set when editing began, not from the current selection.
      Object value = tree.pendingValue;

      if (value instanceof CmtModelNode) {
        CmtSubcomponent subcomponent = ((CmtModelNode)value).getSubcomponent();
        if (subcomponent != null) {
          JbComponent owner = (JbComponent)subcomponent.getOuterComponent();
          // After the rename, nodeChanged makes the tree redraw that row with the new name; the
          // cast requires the tree model to be a DefaultTreeModel.
          owner.renameSubcomponent(subcomponent, tree.viewPanel.nameField.getText());
          ((DefaultTreeModel)ComponentTree.getTreeModel(tree)).nodeChanged((TreeNode)value);
          owner.commit(true);
          tree.requestFocus();
        }
      }
    } catch (IllegalArgumentException iae) {
      System.err.println(iae.getMessage());
      // The dialog is shown later on the event thread, so this callback returns as soon as editing is
      // cancelled.
      Thread thread = new ErrorDialogThread(iae);
      tree.cancelEditing();
      // ErrorDialogThread is used only as a Runnable here: invokeLater runs it on the event
      // thread, and no separate thread is started.
      SwingUtilities.invokeLater(thread);
    }
  }
  TreeRenameListener(ComponentTree tree) {
    this.tree = tree;
  }
  final ComponentTree tree;
}
