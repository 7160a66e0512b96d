package com.borland.primetime.editor;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;
import javax.swing.text.Element;

public class EditorActions$PageDownAction
  extends EditorAction {
  private boolean extend;

  /**
   * Scrolls one window height down and moves the caret by the same number of lines.
   */
  public void actionPerformed(ActionEvent evt) {
    EditorPane textArea = getEditorTarget(evt);
    if (textArea != null) {
      Rectangle rect = new Rectangle();
      textArea.computeVisibleRect(rect);
      int oldY = rect.y;
      // One block, in pixels; the positive direction asks for the downward step.
      int d = textArea.getScrollableBlockIncrement(rect, SwingConstants.VERTICAL, 3);
      rect.y += d;
      // make sure not to go over size - height!
      if (rect.y + d > textArea.getHeight())
        rect.y = textArea.getHeight() - rect.height;
      int newd = rect.y - oldY;
      textArea.scrollRectToVisible(rect);
      int pos = textArea.getCaretPosition();
      try {
        if (pos != -1) {
          Element map = textArea.getDocument().getDefaultRootElement();
          int index = map.getElementIndex(pos);
          // Character column within the caret's line, kept on the target line where possible.
          int col = pos - map.getElement(index).getStartOffset();
          int lineHeight = textArea.getFontHeight();
          // The caret moves as many lines as fit in d, stopping at the last line; for example, 600
          // pixels of 15-pixel lines is 40 lines. A zero font height throws, and the editor only
          // beeps.
          int lines = d / lineHeight;
          Element nextEl = map.getElement(Math.min(map.getElementCount() - 1, index + lines));
          // If the target line is too short, the caret goes to its end, before the newline.
          pos = Math.min(nextEl.getStartOffset() + col, nextEl.getEndOffset() - 1);
          if (extend) {
            textArea.moveCaretPosition(pos);
          }
          else {
            textArea.setCaretPosition(pos);
          }
        }
      }
      catch (Exception e) {
        // beep
        textArea.getToolkit().beep();
      }
    }
  }

  /**
   * Creates a page-down action.
   * @param name The action name
   * @param extend Should the caret's selection be extended?
   */
  public EditorActions$PageDownAction(String name, boolean extend) {
    super(name);
    this.extend = extend;
  }
}
