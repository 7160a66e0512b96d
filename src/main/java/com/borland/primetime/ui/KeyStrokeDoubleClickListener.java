package com.borland.primetime.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *   KeyStrokeDoubleClickListener is invoked whenever a mouse press occurs inside of a
 *   component which this listener is listening.  We only respond to double-presses.
 *
 *   @see java.awt.event.MouseEvent#getClickCount
 */
class KeyStrokeDoubleClickListener extends MouseAdapter {
  final KeyStrokeEditorTextField editorField;

  KeyStrokeDoubleClickListener(KeyStrokeEditorTextField keyStrokeEditorTextField) {
    editorField = keyStrokeEditorTextField;
  }

  public void mousePressed(MouseEvent event) {
    if (event.getClickCount() != 2)
      return;

    // Created once, on the first double-press, and reused after that.
    if (editorField.dialog == null)
      editorField.dialog = new KeyStrokeDialog(editorField, ResourceStrings.getString(21), true);

    //  configure the dialog with the field's display options and key stroke, then
    //  take over whatever key stroke the user chose.
    editorField.dialog.setDisplayOptions(editorField.getShowEventType(), editorField.getShowKeyReleased(), editorField.getShowKeyTyped());
    editorField.dialog.setLocationRelativeTo(editorField);
    // Loaded before show() so the dialog opens on the field's current key stroke.
    editorField.dialog.setKeyStroke(editorField.getKeyStroke());
    editorField.dialog.show();
    // Reading the result right after show() relies on show() returning only when the dialog
    // closes.
    editorField.setKeyStroke(editorField.dialog.getKeyStroke());
  }

}
