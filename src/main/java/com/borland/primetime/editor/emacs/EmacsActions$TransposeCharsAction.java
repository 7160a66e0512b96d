package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Utilities;

/**
 * Swaps two characters next to the caret.
 */
public class EmacsActions$TransposeCharsAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        Utilities.getRowStart(editorPane, caretPosition);
        int endLine = Utilities.getRowEnd(editorPane, caretPosition);

        Document document = editorPane.getDocument();

        // Mid-row, the characters before and at the caret are swapped and the caret moves forward
        // one: "ab|cd" becomes "acb|d".
        if (caretPosition != endLine) {
          // At offset 0 there is no character before the caret, so the command beeps.
          if (caretPosition > 0) {
            char[] text = document.getText(caretPosition - 1, 2).toCharArray();
            char tmp = text[0];
            text[0] = text[1];
            text[1] = tmp;

            editorPane.startUndoGroup();
            document.remove(caretPosition - 1, 2);
            document.insertString(caretPosition - 1, new String(text), null);
            editorPane.setCaretPosition(caretPosition + 1);
            editorPane.endUndoGroup();
          }
          else {
            editorPane.getToolkit().beep();
          }
        }
        else {
          // At the row end, the two characters before the caret are swapped and the caret stays:
          // "abc|" becomes "acb|". With fewer than two characters, getText throws and the command
          // beeps.
          char[] text = document.getText(caretPosition - 2, 2).toCharArray();
          char tmp = text[0];
          text[0] = text[1];
          text[1] = tmp;

          editorPane.startUndoGroup();
          document.remove(caretPosition - 2, 2);
          document.insertString(caretPosition - 2, new String(text), null);
          editorPane.setCaretPosition(caretPosition);
          editorPane.endUndoGroup();
        }
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$TransposeCharsAction(String actionName) {
    super(actionName);
  }
}
