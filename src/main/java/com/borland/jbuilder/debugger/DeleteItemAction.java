package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

class DeleteItemAction extends AbstractAction {
  final DebugTree tree;
  
  DeleteItemAction(DebugTree tree) {
    this.tree = tree;
    putValue("ShortDescription", DebuggerStrings.getString(225));
    // Key code 127 is KeyEvent.VK_DELETE, used with no modifiers.
    putValue("Accelerator", KeyStroke.getKeyStroke(127, 0));
  }
  
  public void actionPerformed(ActionEvent event) {
    this.tree.deleteItem(this.tree.getSelectedNode());
  }
}
