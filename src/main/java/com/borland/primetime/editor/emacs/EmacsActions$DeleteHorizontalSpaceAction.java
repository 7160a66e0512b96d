package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * Removes the spaces and tabs on both sides of the caret, within the caret's line only.
 */
public class EmacsActions$DeleteHorizontalSpaceAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);

    if (editorPane != null && editorPane.isEditable()) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        int start = caretPosition;
        int end = caretPosition;
        Element line = TextUtilities.getLineElement(editorPane, caretPosition);
        int startLine = line.getStartOffset();
        // The line end is clamped to the document length because the last line element runs one
        // past it.
        String lineText = editorPane.getText(startLine, Math.min(line.getEndOffset(), editorPane.getDocument().getLength()) - startLine);
        char[] chars = lineText.toCharArray();
        // Scans back from the character before the caret. start stops just after the last
        // non-blank character. If everything back to the line start is blank, start becomes the
        // line start.
        for (int i = caretPosition - startLine - 1; i >= 0; i--) {
          if (chars[i] != ' ' && chars[i] != '\t') {
            start = Math.min(startLine + i + 1, caretPosition);
            break;
          }
          if (i == 0) start = startLine;
        }

        // Scans forward from the caret. For example, "a  |  b" loses all four spaces and leaves
        // the caret after "a". If no non-blank character follows, end stays at the caret.
        for (int i = caretPosition - startLine; i < chars.length; i++) {
          if (chars[i] != ' ' && chars[i] != '\t') {
            end = startLine + i;
            break;
          }
        }
        if (start != end) {
          editorPane.startUndoGroup();
          editorPane.getDocument().remove(start, end - start);
          editorPane.setCaretPosition(start);
          editorPane.endUndoGroup();
        }
        editorPane.replaceSelection(null);
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$DeleteHorizontalSpaceAction(String actionName) {
    super(actionName);
  }
}
