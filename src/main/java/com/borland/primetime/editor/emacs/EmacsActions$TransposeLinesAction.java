package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Moves the caret's line above the line before it. On the first line, it swaps the first and
 * second lines instead.
 */
public class EmacsActions$TransposeLinesAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      try {
        Document document = editorPane.getDocument();
        int caretPosition = editorPane.getCaretPosition();
        Element rootElement = document.getDefaultRootElement();
        int caretLine = rootElement.getElementIndex(caretPosition);

        int elementCount = rootElement.getElementCount();
        // A single-line document has nothing to swap.
        if (elementCount <= 1) return;

        editorPane.startUndoGroup();
        Element element1 = rootElement.getElement(caretLine > 0 ? caretLine : caretLine + 1);
        Element element2 = rootElement.getElement(caretLine > 0 ? caretLine - 1 : caretLine);

        int text1Start = element1.getStartOffset();
        // The end is clamped because the last element runs one past the document length.
        int text1End = Math.min(element1.getEndOffset(), document.getLength());
        int text2Start = element2.getStartOffset();

        String text1 = document.getText(text1Start, text1End - text1Start);
        document.remove(text1Start, text1End - text1Start);

        // The last line has no newline, so one is added to keep the moved line separate. text1End
        // is bumped to match the one extra character.
        if (!text1.endsWith("\n")) {
          text1 += "\n";
          text1End++;
        }

        document.insertString(text2Start, text1, null);
        // The total length before text1End is unchanged, so the caret lands just after the swapped
        // pair, at the start of the following line.
        editorPane.setCaretPosition(text1End);
        editorPane.endUndoGroup();
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
        err.printStackTrace();
      }
    }
  }

  public EmacsActions$TransposeLinesAction(String actionName) {
    super(actionName);
  }
}
