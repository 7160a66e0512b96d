package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Replaces the text just yanked with the previous KillRing entry.
 */
public class EmacsActions$YankPopAction extends EmacsAction implements EmacsActions$EmacsYankAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      try {
        // This only works directly after a yank has set up the mark and the inserted span.
        if (!KillRing.activeYank) return;

        Document document = editorPane.getDocument();
        int caretPosition = editorPane.getCaretPosition();
        int mark = getStateInfo(editorPane).getEmacsMark();
        String copyText = KillRing.getPrevious();
        editorPane.startUndoGroup();
        // This relies on mark <= caret, as left by the yank, to delete the previously inserted
        // text.
        document.remove(mark, caretPosition - mark);
        document.insertString(mark, copyText, null);
        editorPane.setCaretPosition(mark + copyText.length());
        // The mark is reset to the span start, since the remove and insert at mark can shift it,
        // and another yank-pop needs it there.
        getStateInfo(editorPane).setEmacsMark(mark);
        editorPane.endUndoGroup();
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$YankPopAction(String actionName) {
    super(actionName);
  }
}
