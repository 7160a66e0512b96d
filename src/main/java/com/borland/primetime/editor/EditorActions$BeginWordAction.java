package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

public
class EditorActions$BeginWordAction extends EditorAction {
  public EditorActions$BeginWordAction (String name, boolean extendSelection) {
    super (name);
    this.extendSelection = extendSelection;
  }
  public void actionPerformed (ActionEvent e) {
    EditorPane ed = (EditorPane)getEditorTarget (e);
    if (ed==null) return;

    try {
      int dot = ed.getCaretPosition();
      // Word bounds come from TextUtilities. A bad offset there beeps instead of moving the caret.
      dot = TextUtilities.getWordStart (ed, dot);
      if (extendSelection) ed.moveCaretPosition (dot);
      else ed.setCaretPosition (dot);
    } catch (BadLocationException ex) {
      ed.getToolkit().beep();
    }
  }
  private boolean extendSelection;
}
