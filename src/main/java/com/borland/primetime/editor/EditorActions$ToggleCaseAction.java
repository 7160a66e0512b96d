package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Toggles the case of the selection by handing the event to the lower- or upper-case action. An
 * empty selection, or one with no letter, is left unchanged.
 */
public class EditorActions$ToggleCaseAction extends EditorAction {
  private EditorActions$LowerCaseAction lowerCaseAction;
  private EditorActions$UpperCaseAction upperCaseAction = new EditorActions$UpperCaseAction("upper");

  public void actionPerformed(ActionEvent event) {
    JTextComponent target = getEditorTarget(event);
    if (target != null) {
      int selectionStart = target.getSelectionStart();
      int selectionEnd = target.getSelectionEnd();
      if (selectionStart < selectionEnd) {
        try {
          char chars[] = target.getDocument().getText(selectionStart, selectionEnd - selectionStart).toCharArray();
          // The case of the first letter in the selection decides the direction
          for (int i = 0; i < chars.length; i++) {
            if (Character.isLetter(chars[i])) {
              if (Character.isUpperCase(chars[i])) {
                this.lowerCaseAction.actionPerformed(event);
              } else {
                this.upperCaseAction.actionPerformed(event);
              }

              // The loop stops after one delegation so the selection is converted once. Without
              // the break, every later letter would convert it again.
              break;
            }
          }
        } catch (BadLocationException e) {
        }
      }
    }
  }

  public EditorActions$ToggleCaseAction(String name) {
    super(name);
    this.lowerCaseAction = new EditorActions$LowerCaseAction("lower");
  }
}
