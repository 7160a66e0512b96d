package com.borland.primetime.editor;

public class EditorActions$UpAction extends EditorActions$NextVisualPositionAction {
  public EditorActions$UpAction(String name, boolean extendSelection) {
    // The value 1 equals SwingConstants.NORTH, Swing's code for upward movement.
    super(name, extendSelection, 1);
  }
}
