package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

public class EditorActions$ScrollDownAction
  extends EditorAction {

  /**
   * Scrolls one line down, moving the caret only if it leaves the visible area.
   */
  public void actionPerformed(ActionEvent evt) {
    EditorPane textArea = getEditorTarget(evt);

    if (textArea != null) {
      Rectangle rect = new Rectangle();
      textArea.computeVisibleRect(rect);
      // One unit step, with a positive direction for downward.
      int d = textArea.getScrollableUnitIncrement(rect, SwingConstants.VERTICAL, 1);
      rect.y += d;
      textArea.scrollRectToVisible(rect);
      // now check that caret still visible, if not move it down.
      int pos = textArea.getCaretPosition();
      try {
        if (pos != -1) {
          Rectangle vrect = textArea.modelToView(pos);
          // When the caret's top is above the new visible area, it has scrolled out of view and
          // moves down one line.
          if (vrect.y < rect.y) {
            Caret caret = textArea.getCaret();
            pos = caret.getDot();
            Point magicCaretPos = caret.getMagicCaretPosition();
            // With no magic position yet, the caret's current x is stored and used, so the column
            // on the line below is picked by pixels.
            if (magicCaretPos == null) {
              Rectangle carRect = textArea.modelToView(pos);
              magicCaretPos = new Point(carRect.x, carRect.y);
              caret.setMagicCaretPosition(magicCaretPos);
            }
            caret.setDot(Utilities.getPositionBelow(
                      textArea, pos, magicCaretPos.x));
          }
        }
      }
      catch (BadLocationException e) {
        // beep
        textArea.getToolkit().beep();
      }
    }
  }


  /**
   * Creates a scroll-down action.
   * @param name The action name
   */
  public EditorActions$ScrollDownAction(String name) {
    super(name);
  }
}
