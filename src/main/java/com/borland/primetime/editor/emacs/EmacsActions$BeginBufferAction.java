package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

public class EmacsActions$BeginBufferAction extends EmacsAction {
  private boolean extendSelection;

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      try {
        // The old caret position becomes the mark, so exchange-point-and-mark can return to it.
        getStateInfo(editorPane).setEmacsMark(editorPane.getCaretPosition());
        if (extendSelection) {
          // moveCaretPosition keeps the selection anchor and selects up to offset 0.
          editorPane.moveCaretPosition(0);
        }
        else {
          editorPane.setCaretPosition(0);
        }
        // This is the same status message that set-mark shows, since a mark was just set.
        EditorManager.showStatusMessage(editorPane, ErrorMessages.getMessage(0), false, true);
      }
      catch (BadLocationException ble) {
        ble.printStackTrace();
      }
    }
  }

  public EmacsActions$BeginBufferAction(String actionName, boolean extendSelection) {
    super(actionName);
    this.extendSelection = extendSelection;
  }
}
