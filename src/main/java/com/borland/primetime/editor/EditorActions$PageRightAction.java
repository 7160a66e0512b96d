package com.borland.primetime.editor;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;

/**
 * Scrolls one block right without moving the caret.
 */
public class EditorActions$PageRightAction
  extends EditorAction {

  public void actionPerformed(ActionEvent evt) {
    EditorPane textArea = getEditorTarget(evt);

    if (textArea != null) {
      Rectangle rect = new Rectangle();
      textArea.computeVisibleRect(rect);
      int d = textArea.getScrollableBlockIncrement(rect, SwingConstants.HORIZONTAL, 4);
      rect.x += d;
      // Keeps the view from passing the right edge; Math.max holds x at 0 when the view is wider
      // than the component.
      if (rect.x + rect.width > textArea.getSize().width)
        rect.x = Math.max(0, textArea.getSize().width - rect.width);
      textArea.scrollRectToVisible(rect);
    }
  }

  /**
   * Creates a page-right action.
   * @param name The action name
   */
  public EditorActions$PageRightAction(String name) {
    super(name);
  }
}
