package com.borland.primetime.editor;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;

public class EditorActions$PageLeftAction extends EditorAction {

  /**
   * Scrolls one window width left, without changing the caret position.
   */
  public void actionPerformed(ActionEvent evt) {
    EditorPane textArea = getEditorTarget(evt);

    if (textArea != null) {
      Rectangle rect = new Rectangle();
      textArea.computeVisibleRect(rect);
      // Only the size of the step is used; the leftward direction is applied below.
      int d = textArea.getScrollableBlockIncrement(rect, SwingConstants.HORIZONTAL, 2);
      rect.x -= d;
      // Clamped so the view never goes past the component's left edge.
      if (rect.x < 0) rect.x = 0;
      textArea.scrollRectToVisible(rect);
    }
  }

  /**
   * Creates a page-left action.
   * @param name The action name
   */
  public EditorActions$PageLeftAction(String name) {
    super(name);
  }
}
