package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class EditorActions$UpperCaseAction extends EditorAction {
  public void actionPerformed(ActionEvent event) {
    EditorPane target = getEditorTarget(event);
    if (target != null) {
      int selectionStart = target.getSelectionStart();
      int selectionEnd = target.getSelectionEnd();
      // An empty selection (start equals end) changes nothing.
      if (selectionStart < selectionEnd) {
        try {
          Document document = target.getDocument();
          String text = document.getText(selectionStart, selectionEnd - selectionStart);
          // Remove and insert form one undo group, so a single undo restores the original text.
          target.startUndoGroup();
          document.remove(selectionStart, selectionEnd - selectionStart);
          document.insertString(selectionStart, text.toUpperCase(), null);
          // The original bounds are reselected so the converted text stays selected.
          target.select(selectionStart, selectionEnd);
          target.endUndoGroup();
        } catch (BadLocationException e) {
        }
      }
    }
  }

  public EditorActions$UpperCaseAction(String name) {
    super(name);
  }
}
