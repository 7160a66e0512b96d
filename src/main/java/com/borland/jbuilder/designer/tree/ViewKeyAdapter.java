/*
 * Key listener for a ComponentViewPanel: Enter posts the name field's action event and Escape
 * cancels editing in the component tree; other keys are ignored.
 */
package com.borland.jbuilder.designer.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ViewKeyAdapter extends KeyAdapter {
  final ComponentViewPanel panel;
  public void keyPressed(KeyEvent e) {
    int keyCode = e.getKeyCode();
    if (keyCode == KeyEvent.VK_ENTER) {
      panel.nameField.postActionEvent();
    } else if (keyCode == KeyEvent.VK_ESCAPE) {
      panel.componentTree.cancelEditing();
    }
  }
  ViewKeyAdapter(ComponentViewPanel panel) {
    this.panel = panel;
  }
}
