package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

public class EditorActions$BeginAction extends EditorAction {
  EditorActions$BeginAction (String name, boolean extendSelection) {
    super (name);
    this.extendSelection = extendSelection;
  }
  /**
   * Offset 0 is the start of the document. Extending keeps the mark in place and moves only the
   * dot.
   */
  public void actionPerformed (ActionEvent e) {
    JTextComponent ed = getEditorTarget (e);
    if (ed==null) return;
    if (extendSelection) {
      ed.moveCaretPosition (0);
    } else {
      ed.setCaretPosition (0);
    }
  }
  private boolean extendSelection;
}
