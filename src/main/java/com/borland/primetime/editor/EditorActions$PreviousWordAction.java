package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

public class EditorActions$PreviousWordAction extends EditorAction {
  private boolean extend;

  /**
   * Moves the caret to the beginning of the previous word.
   */
  public void actionPerformed(ActionEvent evt) {
    EditorPane textArea = getEditorTarget(evt);
    if (textArea != null) {
      try {
        int offset = textArea.getCaretPosition();
        int previousWord = TextUtilities.getPreviousWord(textArea, offset);

        // extend moves only the dot and keeps the mark, so the selection grows; otherwise any
        // selection is dropped.
        if (extend) {
          textArea.moveCaretPosition(previousWord);
        } else {
          textArea.setCaretPosition(previousWord);
        }
      } catch (BadLocationException bl) {
        // With no valid previous position the editor beeps and the caret stays put.
        textArea.getToolkit().beep();
      }
    }
  }

  /**
   * Creates a previous-word action.
   * @param name The action name
   * @param extend Should the caret's selection be extended?
   */
  public EditorActions$PreviousWordAction(String name, boolean extend) {
    super(name);
    this.extend = extend;
  }
}
