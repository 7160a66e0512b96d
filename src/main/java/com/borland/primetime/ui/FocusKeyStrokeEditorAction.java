package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  FocusKeyStrokeEditorAction is our simple action for setting the focus to the key stroke
 *  editor field.
 */
class FocusKeyStrokeEditorAction implements ActionListener {
  final KeyStrokeEditorPanel editor;
  FocusKeyStrokeEditorAction(KeyStrokeEditorPanel inEditor) {
    editor = inEditor;
  }

  public void actionPerformed(ActionEvent event) {
    // requestFocus gives no result, so focus may not move if the window is inactive.
    editor.keyStrokeField.requestFocus();
  }
}
