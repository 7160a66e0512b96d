package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

public class EditorActions$UnTabKeyAction extends EditorAction {
  public void actionPerformed(ActionEvent event) {
    JTextComponent target = getEditorTarget(event);
    if (target != null) {
      Caret caret = target.getCaret();
      // With no selection, the caret moves back to the previous tab stop. A selection inside one
      // line is left alone; only a selection spanning lines is outdented.
      if (caret.getDot() == caret.getMark()) {
        new EditorActions$PreviousIndentAction("previous-tab-stop", false).actionPerformed(event);
      } else {
        Element root = target.getDocument().getDefaultRootElement();
        if (root.getElementIndex(caret.getDot()) != root.getElementIndex(caret.getMark())) {
          new EditorActions$OutdentBlockAction("outdent-block").actionPerformed(event);
        }
      }
    }
  }

  public EditorActions$UnTabKeyAction(String name) {
    super(name);
  }
}
