package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Kills from the caret to the end of the word and records the text in KillRing.
 */
public class EmacsActions$KillWordAction extends EmacsAction implements EmacsActions$EmacsKillAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        int endWord = TextUtilities.getWordEnd(editorPane, caretPosition);
        if (caretPosition != endWord) {
          // Repeated kills from the same offset are appended to one entry with addFollowing;
          // otherwise a new entry starts here.
          if (KillRing.activeKillPosition == caretPosition) {
            KillRing.addFollowing(editorPane.getText(caretPosition, endWord - caretPosition));
          }
          else {
            KillRing.add(editorPane.getText(caretPosition, endWord - caretPosition));
            KillRing.activeKillPosition = caretPosition;
          }
          editorPane.startUndoGroup();
          editorPane.getDocument().remove(caretPosition, endWord - caretPosition);
          // The caret does not move, so the next kill-word continues the same entry.
          editorPane.setCaretPosition(caretPosition);
          editorPane.endUndoGroup();
        }

      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$KillWordAction(String actionName) {
    super(actionName);
  }
}
