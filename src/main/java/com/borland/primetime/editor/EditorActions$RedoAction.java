package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$RedoAction
  extends EditorAction {
  public void actionPerformed(ActionEvent paramActionEvent) {
    EditorPane focusedEditor = getEditorTarget(paramActionEvent);

    // Unlike paste, redo is not checked against editable or enabled.
    if (focusedEditor != null)
      focusedEditor.redo();
  }

  public EditorActions$RedoAction(String paramString) {
    super(paramString);
  }
}
