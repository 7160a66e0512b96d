package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;

/**
 * Handles three cases. On a lone blank line, that line is deleted. On a blank line inside a run of
 * blank lines, the run collapses to this one line. On a non-blank line, the blank lines directly
 * after it are deleted.
 */
public class EmacsActions$DeleteBlankLinesAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);

    if (editorPane != null && editorPane.isEditable()) {
      try {
        Document doc = editorPane.getDocument();
        Element rootElement = doc.getDefaultRootElement();
        int caretPosition = editorPane.getCaretPosition();
        int caretLine = rootElement.getElementIndex(caretPosition);
        int elementCount = rootElement.getElementCount();
        Element currentElement = rootElement.getElement(caretLine);
        if (TextUtilities.isBlankLine(editorPane, currentElement)) {
          int prevLine = caretLine - 1;
          int nextLine = caretLine + 1;
          // The post-increment and post-decrement leave prevLine and nextLine one step beyond each
          // neighbour, ready for the scan loops below.
          Element prevElement = prevLine >= 0 ? rootElement.getElement(prevLine--) : null;
          Element nextElement = nextLine < elementCount ? rootElement.getElement(nextLine++) : null;
          boolean prevBlank = prevElement != null && TextUtilities.isBlankLine(editorPane, prevElement);
          boolean nextBlank = nextElement != null && TextUtilities.isBlankLine(editorPane, nextElement);
          if (!prevBlank && !nextBlank) {
            // a single blank line
            int startText = currentElement.getStartOffset();
            // The end is clamped to the document length, because the last element ends one past it
            // (Swing's implicit trailing newline).
            int endText = Math.min(currentElement.getEndOffset(), doc.getLength());
            editorPane.startUndoGroup();
            doc.remove(startText, endText - startText);
            editorPane.endUndoGroup();
            return;
          }

          // A Position follows the current line's start through the removals above it, so the
          // caret lands on the surviving blank line.
          Position initialCaretPos = editorPane.getDocument().createPosition(currentElement.getStartOffset());
          editorPane.startUndoGroup();
          // The following run is removed first so that the offsets already computed for the
          // preceding run stay valid.
          if (nextBlank) {
            int startText = nextElement.getStartOffset();
            int endText = Math.min(nextElement.getEndOffset(), doc.getLength());

            while (nextLine < elementCount) {
              nextElement = rootElement.getElement(nextLine++);
              if (!TextUtilities.isBlankLine(editorPane, nextElement)) {
                break;
              }
              endText = Math.min(nextElement.getEndOffset(), doc.getLength());
            }
            doc.remove(startText, endText - startText);
          }

          if (prevBlank) {
            int startText = prevElement.getStartOffset();
            // No clamp is needed here, because a preceding line always ends before the document
            // end.
            int endText = prevElement.getEndOffset();
            // The scan walks upward and extends start over each further blank line. It stops at
            // the first non-blank line or at line 0.
            while (prevLine >= 0) {
              prevElement = rootElement.getElement(prevLine--);
              if (!TextUtilities.isBlankLine(editorPane, prevElement)) {
                break;
              }
              startText = prevElement.getStartOffset();
            }
            doc.remove(startText, endText - startText);
          }
          editorPane.setCaretPosition(initialCaretPos.getOffset());
          editorPane.endUndoGroup();
        }
        else {
          // delete all following blank lines
          int nextLine = caretLine + 1;
          // On the last line there is nothing after the caret line to delete.
          if (nextLine < elementCount) {
            Element nextElement = rootElement.getElement(nextLine++);
            // not blank
            if (!TextUtilities.isBlankLine(editorPane, nextElement)) {
              return;
            }
            // collect the run of blank lines
            int startText = nextElement.getStartOffset();
            int endText = Math.min(nextElement.getEndOffset(), doc.getLength());
            while (nextLine < elementCount) {
              nextElement = rootElement.getElement(nextLine++);
              if (!TextUtilities.isBlankLine(editorPane, nextElement)) {
                break;
              }
              endText = Math.min(nextElement.getEndOffset(), doc.getLength());
            }
            editorPane.startUndoGroup();
            doc.remove(startText, endText - startText);
            // The removed text lies after the caret, so the original caret offset is still
            // correct.
            editorPane.setCaretPosition(caretPosition);
            editorPane.endUndoGroup();
          }
        }
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$DeleteBlankLinesAction(String actionName) {
    super(actionName);
  }
}
