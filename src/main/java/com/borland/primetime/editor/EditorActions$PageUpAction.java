package com.borland.primetime.editor;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;
import javax.swing.text.Element;

/**
 * Scrolls one block up and moves the caret the same number of lines, keeping its column where the
 * line allows.
 */
public class EditorActions$PageUpAction
  extends EditorAction {
  private boolean extend;

  public void actionPerformed(ActionEvent evt) {
    EditorPane textArea = getEditorTarget(evt);
    if (textArea != null) {
      Rectangle rect = new Rectangle();
      textArea.computeVisibleRect(rect);
      int oldY = rect.y;
      int d = textArea.getScrollableBlockIncrement(rect, SwingConstants.VERTICAL, 1);
      rect.y -= d;
      // Clamped at the top of the component.
      if (rect.y < 0) rect.y = 0;
      int newd = oldY - rect.y;
      textArea.scrollRectToVisible(rect);
      int pos = textArea.getCaretPosition();
      try {
        if (pos != -1) {
          Element map = textArea.getDocument().getDefaultRootElement();
          int index = map.getElementIndex(pos);
          int col = pos - map.getElement(index).getStartOffset();
          int lineHeight = textArea.getFontHeight();
          // The line count comes from the unclamped step d, so near the top the caret may move
          // further than the view did; it stops at line 0.
          Element nextEl = map.getElement(Math.max(0, index - (d / lineHeight)));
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
   * Creates a page-up action.
   * @param name The action name
   * @param extend Should the caret's selection be extended?
   */
  public EditorActions$PageUpAction(String name, boolean extend) {
    super(name);
    this.extend = extend;
  }
}
