package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

/**
 * Sets the mark at the document end and the caret at 0, so the Emacs region covers the whole
 * document. No Swing selection is made.
 */
public class EmacsActions$MarkPageAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      try {
        int docLength = editorPane.getDocument().getLength();
        getStateInfo(editorPane).setEmacsMark(docLength);
        editorPane.setCaretPosition(0);
      }
      catch (BadLocationException e2) {
        e2.printStackTrace();
      }
    }
  }

  public EmacsActions$MarkPageAction(String actionName) {
    super(actionName);
  }
}
