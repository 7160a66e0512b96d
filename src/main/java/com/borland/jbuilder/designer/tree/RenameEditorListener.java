/*
 * Cell-editor listener that applies a finished rename to the subcomponent of the node selected in
 * a ComponentViewPanel's tree. It takes the new name from the panel's nameField and then commits
 * the outer component.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.primetime.ide.Browser;

import javax.swing.JOptionPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class RenameEditorListener implements CellEditorListener {
  /**
   * Cancelling needs no action, since nothing changes until editing stops.
   */
  public void editingCanceled(ChangeEvent e) {
  }
  public void editingStopped(ChangeEvent e) {
    try {
      // The target is taken from the current selection.
      Object value = panel.componentTree.getSelectionPath().getLastPathComponent();
      if (value instanceof CmtModelNode) {
        CmtSubcomponent subcomponent = ((CmtModelNode)value).getSubcomponent();
        if (subcomponent != null) {
          JbComponent owner = (JbComponent)subcomponent.getOuterComponent();
          owner.renameSubcomponent(subcomponent, panel.nameField.getText());
          // commit(true) runs only after renameSubcomponent returns without throwing.
          owner.commit(true);
        }
      }
    } catch (IllegalArgumentException iae) {
      // A name the owner rejects with IllegalArgumentException shows its message in a modal error
      // dialog, and then editing is cancelled.
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(), iae.getMessage(), ErrorMessages.getMessage(17), JOptionPane.ERROR_MESSAGE);
      panel.componentTree.cancelEditing();
    }
  }
  RenameEditorListener(ComponentViewPanel panel) {
    this.panel = panel;
  }
  final ComponentViewPanel panel;
}
