package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Copies or kills the text between the mark and the caret. deleteSource removes the text;
 * copyToClipboard also places it on the system clipboard.
 */
public class EmacsActions$KillRegionAction extends EmacsAction implements EmacsActions$EmacsKillAction {
  private boolean deleteSource;
  private boolean copyToClipboard;

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        int mark = getStateInfo(editorPane).getEmacsMark();
        if (caretPosition == mark) return;

        Document document = editorPane.getDocument();
        int start = mark < caretPosition ? mark : caretPosition;
        int end = mark < caretPosition ? caretPosition : mark;
        String text = document.getText(start, end - start);

        // copy() works on the selection, so the region is selected first.
        if (copyToClipboard) {
          editorPane.setCaretPosition(start);
          editorPane.moveCaretPosition(end);
          editorPane.copy();
        }

        // In a read-only pane a deleting kill leaves KillRing and the text unchanged; only the
        // clipboard copy, if any, has happened.
        if (deleteSource) {
          if (editorPane.isEditable()) {
            KillRing.add(text);
            KillRing.activeKillPosition = start;
            editorPane.startUndoGroup();
            document.remove(start, end - start);
            editorPane.setCaretPosition(start);
            editorPane.endUndoGroup();
          }
        }
        else {
          KillRing.add(text);
          // -1 stops a following kill from being appended to this saved entry.
          KillRing.activeKillPosition = -1;
          // Putting the caret back also collapses the selection made for the clipboard copy.
          editorPane.setCaretPosition(caretPosition);
        }
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$KillRegionAction(String actionName, boolean deleteSource, boolean copyToClipboard) {
    super(actionName);
    this.deleteSource = deleteSource;
    this.copyToClipboard = copyToClipboard;
  }
}
