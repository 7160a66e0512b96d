package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public class EditorActions$ToggleInsertModeAction extends EditorAction {
  public void actionPerformed(ActionEvent event) {
    JTextComponent target = getEditorTarget(event);
    // The mode is a static EditorManager setting, so it flips even when no editor target is found.
    EditorManager.setInsertMode(!EditorManager.isInsertMode());
    if (target != null) {
      // Hide and show the caret so it is repainted in the new mode
      Caret caret = target.getCaret();
      caret.setVisible(false);
      caret.setVisible(true);
    }
  }

  public EditorActions$ToggleInsertModeAction(String name) {
    super(name);
  }
}
