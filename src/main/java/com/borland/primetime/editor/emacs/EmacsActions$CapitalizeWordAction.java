package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Capitalizes from the caret to the end of the word: the span is lowercased, then its first
 * character is uppercased. For example, "hELLO" becomes "Hello". Starting mid-word capitalizes
 * only from the caret.
 */
public class EmacsActions$CapitalizeWordAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        int endWord = TextUtilities.getWordEnd(editorPane, caretPosition);
        // The guard keeps the text non-empty, so text[0] exists.
        if (caretPosition < endWord) {
          Document document = editorPane.getDocument();
          char[] text = document.getText(caretPosition, endWord - caretPosition).toLowerCase().toCharArray();
          text[0] = Character.toUpperCase(text[0]);
          String newText = new String(text);
          editorPane.startUndoGroup();
          document.remove(caretPosition, endWord - caretPosition);
          document.insertString(caretPosition, newText, null);
          // The caret ends after the word, so repeating the command steps word by word.
          editorPane.setCaretPosition(endWord);
          editorPane.endUndoGroup();
        }
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$CapitalizeWordAction(String actionName) {
    super(actionName);
  }
}
