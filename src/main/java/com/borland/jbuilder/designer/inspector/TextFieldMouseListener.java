/*
 * Passes mouse releases in the text field to the editor's textFieldMouseEvent hook, which does
 * nothing unless a subclass overrides it.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TextFieldMouseListener extends MouseAdapter {
  final PropertyValueTextEditor editor;
  TextFieldMouseListener(PropertyValueTextEditor editor1) {
    editor = editor1;
  }
  public void mouseReleased(MouseEvent event) {
    editor.textFieldMouseEvent(event);
  }
}
