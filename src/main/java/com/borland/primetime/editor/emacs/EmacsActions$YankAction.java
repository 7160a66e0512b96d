package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Inserts either the current KillRing entry or the system clipboard at the caret.
 */
public class EmacsActions$YankAction extends EmacsAction implements EmacsActions$EmacsYankAction {
  private boolean fromClipboard;

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        if (fromClipboard) {
          editorPane.paste();
        }
        else {
          Document document = editorPane.getDocument();
          String copyText = KillRing.get();
          // With an empty KillRing nothing is inserted, and the mark and yank state stay
          // unchanged.
          if (copyText == null) return;

          editorPane.startUndoGroup();
          document.insertString(caretPosition, copyText, null);
          editorPane.setCaretPosition(caretPosition + copyText.length());
          editorPane.endUndoGroup();
        }
        // The mark is set to the yank start, so yank-pop can replace exactly the inserted span
        // [mark, caret).
        getStateInfo(editorPane).setEmacsMark(caretPosition);
        // activeYank enables yank-pop. Resetting the kill position stops the next kill from being
        // appended to an older entry.
        KillRing.activeYank = true;
        KillRing.activeKillPosition = -1;
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }

    }
  }

  public EmacsActions$YankAction(String actionName, boolean fromClipboard) {
    super(actionName);
    this.fromClipboard = fromClipboard;
  }
}
