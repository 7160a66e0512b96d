package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Swaps the caret and the mark.
 */
public class EmacsActions$ExchangePointAndMarkAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      try {
        // The caret offset is captured first, because setCaretPosition replaces it before the mark
        // is updated.
        int caretPosition = editorPane.getCaretPosition();
        editorPane.setCaretPosition(getStateInfo(editorPane).getEmacsMark());
        getStateInfo(editorPane).setEmacsMark(caretPosition);
      }
      catch (BadLocationException ble) {
        ble.printStackTrace();
      }
    }
  }

  public EmacsActions$ExchangePointAndMarkAction(String actionName) {
    super(actionName);
  }
}
