package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Undoes the last edit in the target pane; without a target nothing happens.
 */
public class EditorActions$UndoAction extends EditorAction {
  public void actionPerformed(ActionEvent event) {
    EditorPane target = getEditorTarget(event);
    if (target != null)
      target.undo();
  }

  public EditorActions$UndoAction(String name) {
    super(name);
  }
}
