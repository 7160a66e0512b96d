package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Changes the case of the region between the mark and the caret, in either order.
 */
public class EmacsActions$ChangeCaseRegionAction extends EmacsAction {
  private boolean toLowerCase;

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        int mark = getStateInfo(editorPane).getEmacsMark();
        if (caretPosition != mark) {
          Document document = editorPane.getDocument();
          // The region is normalized so that start <= end whichever side the mark is on.
          int start = mark < caretPosition ? mark : caretPosition;
          int end = mark < caretPosition ? caretPosition : mark;
          String text = document.getText(start, end - start);
          String newText = toLowerCase ? text.toLowerCase() : text.toUpperCase();
          editorPane.startUndoGroup();
          document.remove(start, end - start);
          document.insertString(start, newText, null);
          // The endpoint at start is put back explicitly, because the remove and insert at start
          // can shift it. The other endpoint is left wherever the edit leaves it.
          if (mark < caretPosition) {
            getStateInfo(editorPane).setEmacsMark(mark);
          }
          else {
            editorPane.setCaretPosition(caretPosition);
          }
          editorPane.endUndoGroup();
        }
      }
      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$ChangeCaseRegionAction(String actionName, boolean toLowerCase) {
    super(actionName);
    this.toLowerCase = toLowerCase;
  }
}
