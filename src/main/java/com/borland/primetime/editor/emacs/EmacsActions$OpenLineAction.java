package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

/**
 * Inserts a newline at the caret but leaves the caret before it. Any selection is replaced.
 */
public class EmacsActions$OpenLineAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null && editorPane.isEditable()) {
      int caretPosition = editorPane.getCaretPosition();
      editorPane.replaceSelection("\n");
      editorPane.setCaretPosition(caretPosition);
    }
  }

  public EmacsActions$OpenLineAction(String actionName) {
    super(actionName);
  }
}
