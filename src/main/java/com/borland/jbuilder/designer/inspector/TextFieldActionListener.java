package com.borland.jbuilder.designer.inspector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Commits the text editor's value on the text field's action.
 */
class TextFieldActionListener implements ActionListener {
  final PropertyValueTextEditor editor;
  TextFieldActionListener(PropertyValueTextEditor editor1) {
    editor = editor1;
  }

  public void actionPerformed(ActionEvent e) {
    editor.textFieldActionPerformed();
  }
}
