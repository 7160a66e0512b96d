/*
 * Popup action bound to the Delete key that asks the debug tree to delete its selected node. The
 * selection is read when the action fires, not when it is built.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

class DeleteItemAction extends AbstractAction {
  final DebugTree tree;
  
  DeleteItemAction(DebugTree tree) {
    this.tree = tree;
    putValue("ShortDescription", DebuggerStrings.getString(225));
    putValue("Accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
  }
  
  public void actionPerformed(ActionEvent event) {
    this.tree.deleteItem(this.tree.getSelectedNode());
  }
}
