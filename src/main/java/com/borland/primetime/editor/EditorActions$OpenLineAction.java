package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Inserts a line break but leaves the caret in front of it, on the original line.
 */
public class EditorActions$OpenLineAction
  extends EditorAction {
  public void actionPerformed(ActionEvent paramActionEvent) {
    EditorPane focusedEditor = getEditorTarget(paramActionEvent);

    if (focusedEditor != null) {
      if (!focusedEditor.isEditable() || !focusedEditor.isEnabled()) {
        return;
      }
      int offset = focusedEditor.getCaretPosition();
      // Grouped so the insert and the caret reset undo as one step.
      focusedEditor.startUndoGroup();
      focusedEditor.replaceSelection("\n");
      focusedEditor.setCaretPosition(offset);
      focusedEditor.endUndoGroup();
    }
  }

  public EditorActions$OpenLineAction(String paramString) {
    super(paramString);
  }
}
