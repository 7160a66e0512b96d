package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Changes the case from the caret to the end of the word; toLowerCase selects downcase versus
 * upcase.
 */
public class EmacsActions$ChangeCaseWordAction extends EmacsAction {
  private boolean toLowerCase;

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        int endWord = TextUtilities.getWordEnd(editorPane, caretPosition);
        // With no word text ahead (caret already at word end), nothing is changed.
        if (caretPosition < endWord) {
          Document document = editorPane.getDocument();
          String text = document.getText(caretPosition, endWord - caretPosition);
          String newText = toLowerCase ? text.toLowerCase() : text.toUpperCase();
          editorPane.startUndoGroup();
          document.remove(caretPosition, endWord - caretPosition);
          document.insertString(caretPosition, newText, null);
          // The caret moves past the word, so repeated use walks forward through successive words.
          editorPane.setCaretPosition(endWord);
          editorPane.endUndoGroup();
        }
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$ChangeCaseWordAction(String actionName, boolean toLowerCase) {
    super(actionName);
    this.toLowerCase = toLowerCase;
  }
}
