package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

public class EditorActions$TopOfScreenAction extends EditorAction {
  private boolean extendSelection;

  public void actionPerformed(ActionEvent event) {
    EditorPane target = getEditorTarget(event);
    if (target != null) {
      Rectangle visibleRect = new Rectangle();
      target.computeVisibleRect(visibleRect);
      int caretPosition = target.getCaretPosition();
      try {
        if (caretPosition != -1) {
          Rectangle caretRect = target.modelToView(caretPosition);
          // Keeps the caret's x and uses the top edge of the visible area as y, so the caret lands
          // on the first visible line near the same column.
          int topPosition = target.viewToModel(new Point(caretRect.x, visibleRect.y));
          // With extendSelection the mark stays put and the selection grows to the new position.
          if (this.extendSelection)
            target.moveCaretPosition(topPosition);
          else
            target.setCaretPosition(topPosition);
        }
      } catch (BadLocationException e) {
        // A position that cannot be mapped beeps instead of moving the caret.
        target.getToolkit().beep();
      }
    }
  }

  public EditorActions$TopOfScreenAction(String name, boolean extendSelection) {
    super(name);
    this.extendSelection = extendSelection;
  }
}
