package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$RecenterAction
  extends EditorAction {
  public void actionPerformed(ActionEvent paramActionEvent) {
    EditorPane focusedEditor = getEditorTarget(paramActionEvent);
    if (focusedEditor != null) {
      // Hands the unchanged caret offset back to gotoOffset; brace matching passes 2 as the last
      // argument instead of 1.
      focusedEditor.gotoOffset(focusedEditor.getCaretPosition(), false,
                               1);
    }
  }

  public EditorActions$RecenterAction(String paramString) {
    super(paramString);
  }
}
