package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$ReplaceDialogAction
  extends EditorAction {
  public void actionPerformed(ActionEvent paramActionEvent) {
    EditorPane focusedEditor = getEditorTarget(paramActionEvent);

    // Read-only or disabled editors get no replace dialog; the action then does nothing.
    if (focusedEditor != null && focusedEditor.isEditable() && focusedEditor.isEnabled())
      (new SearchDialog(focusedEditor, true)).setVisible(true);
  }

  public EditorActions$ReplaceDialogAction() {
    super("replace-dialog");
  }
}
