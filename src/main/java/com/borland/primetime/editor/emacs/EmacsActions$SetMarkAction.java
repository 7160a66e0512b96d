package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Records the caret offset as the mark for the region commands and shows a status message.
 */
public class EmacsActions$SetMarkAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        getStateInfo(editorPane).setEmacsMark(caretPosition);
        EditorManager.showStatusMessage(editorPane, ErrorMessages.getMessage(0), false, true);
      }
      catch (BadLocationException ble) {
        ble.printStackTrace();
      }
    }
  }

  public EmacsActions$SetMarkAction(String actionName) {
    super(actionName);
  }
}
