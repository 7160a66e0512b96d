package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

/**
 * Kills from the caret to the end of the visual row reported by the view. At the row end, it kills
 * the line break instead.
 */
public class EmacsActions$KillLineAction extends EmacsAction implements EmacsActions$EmacsKillAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        int endLine = Utilities.getRowEnd(editorPane, caretPosition);
        if (caretPosition == endLine) {
          // at the end of the row, kill the line break
          endLine = Math.min(editorPane.getDocument().getLength() - 1, endLine + 1);
        }
        if (caretPosition != endLine) {
          // Consecutive forward kills at the same caret offset are appended to the previous entry.
          // The recorded position stays the same, because the caret does not move.
          if (KillRing.activeKillPosition == caretPosition) {
            KillRing.addFollowing(editorPane.getText(caretPosition, endLine - caretPosition));
          }
          else {
            KillRing.add(editorPane.getText(caretPosition, endLine - caretPosition));
            KillRing.activeKillPosition = caretPosition;
          }

          editorPane.startUndoGroup();
          editorPane.getDocument().remove(caretPosition, endLine - caretPosition);
          // The caret stays put, so the next kill-line starts at the same offset and joins this
          // entry.
          editorPane.setCaretPosition(caretPosition);
          editorPane.endUndoGroup();
        }

      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$KillLineAction(String actionName) {
    super(actionName);
  }
}
