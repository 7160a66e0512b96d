package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Jumps to the end of the document, leaving the previous caret position as the mark.
 */
public class EmacsActions$EndBufferAction extends EmacsAction {
  private boolean extendSelection;

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      try {
        getStateInfo(editorPane).setEmacsMark(editorPane.getCaretPosition());
        // getLength() is the highest valid caret offset.
        int docLength = editorPane.getDocument().getLength();
        if (extendSelection) {
          editorPane.moveCaretPosition(docLength);
        }
        else {
          editorPane.setCaretPosition(docLength);
        }
        EditorManager.showStatusMessage(editorPane, ErrorMessages.getMessage(0), false, true);
      }
      catch (BadLocationException ble) {
        ble.printStackTrace();
      }
    }
  }

  public EmacsActions$EndBufferAction(String actionName, boolean extendSelection) {
    super(actionName);
    this.extendSelection = extendSelection;
  }
}
