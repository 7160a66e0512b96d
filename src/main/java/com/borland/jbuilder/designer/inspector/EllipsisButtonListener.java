/*
 * Runs the editor's openEdit when the ellipsis button is pressed. The editor's disabled flag is
 * true for the length of that call and false once it returns.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EllipsisButtonListener implements ActionListener {
  final OutEditorPanel panel;
  EllipsisButtonListener(OutEditorPanel parent1) {
    panel = parent1;
  }
  public void actionPerformed (ActionEvent ev) {
    panel.editor.disabled = true;
    panel.editor.openEdit();
    panel.editor.disabled = false;
  }
}
