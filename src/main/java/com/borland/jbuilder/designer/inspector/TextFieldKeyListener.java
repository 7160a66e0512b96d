package com.borland.jbuilder.designer.inspector;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Commits the text editor's value when Enter is pressed.
 */
class TextFieldKeyListener extends KeyAdapter {

  final PropertyValueTextEditor editor;
  TextFieldKeyListener(PropertyValueTextEditor editor1) {
    editor = editor1;
  }

  public void keyPressed (KeyEvent ev) {
    // Tests the key character, not the key code, so any key producing a newline commits.
    if (ev.getKeyChar() == '\n') {
      editor.textFieldActionPerformed();
    }
  }
}
