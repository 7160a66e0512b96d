package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.Utilities;

/**
 * Moves the caret one visual step, or extends the selection when extend is set.
 */
public class EditorActions$NextVisualPositionAction
  extends EditorAction {
  private int direction;
  private boolean extend;

  public void actionPerformed(ActionEvent actionevent) {
    JTextComponent jtextcomponent = getEditorTarget(actionevent);
    if (jtextcomponent != null) {
      Caret caret = jtextcomponent.getCaret();
      int pos1 = caret.getDot();
      Point magicCaretPosition = null;
      Position.Bias[] biasRet = new Position.Bias[1];
      try {
        switch (direction) {
          // 1 and 5 are handled as up and down here; 3 and 7 go straight to the UI's
          // getNextVisualPositionFrom as direction codes.
          case 1:
          case 5:
            // The magic position keeps the pixel column across vertical moves; without one, the
            // caret's current x is used.
            magicCaretPosition = caret.getMagicCaretPosition();
            if (magicCaretPosition == null) {
              Rectangle carRect = jtextcomponent.modelToView(pos1);
              magicCaretPosition = new Point(carRect.x, carRect.y);
            }
            pos1 = direction == 1 ?
                Utilities.getPositionAbove(jtextcomponent, pos1, magicCaretPosition.x)
                :
                Utilities.getPositionBelow(jtextcomponent, pos1, magicCaretPosition.x);
            break;
          case 3:
          case 7:
            pos1 = jtextcomponent.getUI().getNextVisualPositionFrom(
                jtextcomponent, pos1, Position.Bias.Forward, direction,
                biasRet);
        }
        // Any other direction leaves pos1 as the current dot.
        if (extend) {
          caret.moveDot(pos1);
        }
        else {
          caret.setDot(pos1);
        }
        // Moving the dot can drop the magic position, so it is put back after vertical steps only.
        if (direction == 1 || direction == 5) {
          caret.setMagicCaretPosition(magicCaretPosition);
        }
      }
      catch (BadLocationException badlocationexception) {
        // An offset that can't be mapped leaves the caret unchanged.
        ;
      }
    }
  }

  public EditorActions$NextVisualPositionAction(String paramString,
      boolean paramBoolean, int paramInt) {
    super(paramString);
    this.extend = paramBoolean;
    this.direction = paramInt;
  }
}
