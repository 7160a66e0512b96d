package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$PasteAction
  extends EditorAction {
  public void actionPerformed(ActionEvent paramActionEvent) {
    EditorPane focusedEditor = getEditorTarget(paramActionEvent);

    // Read-only or disabled editors ignore paste.
    if (focusedEditor != null && focusedEditor.isEditable() &&
        focusedEditor.isEnabled())
      focusedEditor.paste();
  }

  public EditorActions$PasteAction() {
    super("paste-from-clipboard");
  }
}
