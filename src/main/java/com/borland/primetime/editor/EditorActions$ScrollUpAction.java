package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

public class EditorActions$ScrollUpAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor != null)
    {
      Rectangle visibleRect = new Rectangle();
      editor.computeVisibleRect(visibleRect);
      // Orientation 1 is vertical and direction -1 asks for the increment needed to scroll up by
      // one unit.
      int increment = editor.getScrollableUnitIncrement(visibleRect, 1, -1);

      // At the very top (y == 0) the rectangle is not moved, so the view stays where it is.
      if (visibleRect.y > 0)
      {
        visibleRect.y -= increment;
      }
      editor.scrollRectToVisible(visibleRect);

      int pos = editor.getCaretPosition();
      try
      {
        if (pos != -1)
        {
          Rectangle caretRect = editor.modelToView(pos);
          // the caret fell below the visible area: move it up one line
          if (caretRect.y >= visibleRect.y + visibleRect.height)
          {
            Caret caret = editor.getCaret();
            int dot = caret.getDot();
            Point magicPos = caret.getMagicCaretPosition();

            // Seed the magic position from the dot's current location, so repeated moves keep the
            // same x column.
            if (magicPos == null)
            {
              caretRect = editor.modelToView(dot);
              magicPos = new Point(caretRect.x, caretRect.y);

              caret.setMagicCaretPosition(magicPos);
            }

            caret.setDot(Utilities.getPositionAbove(editor, dot, magicPos.x));
          }
        }
      }
      catch (BadLocationException e)
      {
        // A bad caret offset only beeps, after the view has already scrolled.
        editor.getToolkit().beep();
      }
    }
  }

  public EditorActions$ScrollUpAction(String name)
  {
    super(name);
  }
}
