package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Deletes from the start of the word to the caret and records the removed text in KillRing.
 */
public class EmacsActions$BackwardKillWordAction extends EmacsAction implements EmacsActions$EmacsKillAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        int startWord = TextUtilities.getWordStart(editorPane, caretPosition);
        if (caretPosition != startWord) {
          // A backward kill starting where the previous kill ended is joined to it: the text is
          // prepended with addPrevious instead of starting a new entry.
          if (KillRing.activeKillPosition == caretPosition) {
            KillRing.addPrevious(editorPane.getText(startWord, caretPosition - startWord));
          }
          else {
            KillRing.add(editorPane.getText(startWord, caretPosition - startWord));
          }
          // The new caret position is recorded so that a further backward kill continues the same
          // entry.
          KillRing.activeKillPosition = startWord;
          // The undo group makes the removal and the caret move a single undo step.
          editorPane.startUndoGroup();
          editorPane.getDocument().remove(startWord, caretPosition - startWord);
          editorPane.setCaretPosition(startWord);
          editorPane.endUndoGroup();
        }

      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$BackwardKillWordAction(String actionName) {
    super(actionName);
  }
}
