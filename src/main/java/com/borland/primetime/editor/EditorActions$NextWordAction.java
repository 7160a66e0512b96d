package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

public class EditorActions$NextWordAction
  extends EditorAction {
  private boolean extend;

  /**
   * Moves the caret to the beginning of the next word.
   */
  public void actionPerformed(ActionEvent evt) {
    EditorPane textArea = getEditorTarget(evt);
    if (textArea != null) {
      try {
        int offset = textArea.getCaretPosition();
        int nextWord = TextUtilities.getNextWord(
            textArea, offset);

        // extend moves only the dot and keeps the mark, so the selection grows; otherwise any
        // selection is dropped.
        if (extend) {
          textArea.moveCaretPosition(nextWord);
        } else {
          textArea.setCaretPosition(nextWord);
        }
      } catch (BadLocationException bl) {
        // With no valid next position the editor beeps and the caret stays put.
        textArea.getToolkit().beep();
      }
    }
  }

  /**
   * Creates a next-word action.
   * @param name The action name
   * @param extend Should the caret's selection be extended?
   */
  public EditorActions$NextWordAction(String name, boolean extend) {
    super(name);
    this.extend = extend;
  }
}
