package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Swaps the word at or before the caret with the next word. The text between them is kept.
 */
public class EmacsActions$TransposeWordsAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      try {
        Document document = editorPane.getDocument();
        int caretPosition = editorPane.getCaretPosition();
        int wordStart1 = TextUtilities.getWordStart(editorPane, caretPosition);
        int wordEnd1 = TextUtilities.getWordEnd(editorPane, wordStart1);
        int wordEnd2 = TextUtilities.getWordEnd(editorPane, wordEnd1);
        int wordStart2 = TextUtilities.getWordStart(editorPane, wordEnd2);
        // If the next word resolves to the same start, there is no second word to swap with.
        if (wordStart2 == wordStart1) {
          editorPane.setCaretPosition(wordStart1);
          editorPane.getToolkit().beep();
          return; // not enough words
        }
        editorPane.startUndoGroup();
        String str1 = document.getText(wordStart1, wordEnd1 - wordStart1);
        String str2 = document.getText(wordStart2, wordEnd2 - wordStart2);
        // The later word is replaced first so that word1's offsets stay valid even when the words
        // differ in length. For example, "foo barbaz" becomes "barbaz foo".
        document.remove(wordStart2, wordEnd2 - wordStart2);
        document.insertString(wordStart2, str1, null);

        document.remove(wordStart1, wordEnd1 - wordStart1);
        document.insertString(wordStart1, str2, null);
        // The pair's total length is unchanged, so wordEnd2 is now the end of the swapped words.
        editorPane.setCaretPosition(wordEnd2);
        editorPane.endUndoGroup();
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$TransposeWordsAction(String actionName) {
    super(actionName);
  }
}
