package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  class KeyStrokeTextUpdater implements ActionListener {
    final KeyStrokeEditorPanel editor;

    KeyStrokeTextUpdater(KeyStrokeEditorPanel keyStrokeEditorPanel) {
      editor = keyStrokeEditorPanel;
    }

    public void actionPerformed(ActionEvent event) {
      //  show the editor's current key stroke in the text field
      editor.keyStrokeField.setText(KeyStrokeEditorPanel.getKeyStrokeText(editor.getKeyStroke(), false));
      // Selected so the next typed text replaces the key stroke instead of appending to it.
      editor.keyStrokeField.selectAll();  //  select the string we just updated
    }
  }
