package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$SetBookmarkAction
  extends EditorAction
{
  /**
   * The slot this action writes to, fixed when the action is built.
   */
  private int bookmarkIndex;

  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);

    // Records the caret offset of the target pane under this slot.
    BookmarkManager.addBookmark(editor.getCaretPosition(), this.bookmarkIndex, editor);
  }

  public EditorActions$SetBookmarkAction(String name, int bookmarkIndex)
  {
    super(name);
    this.bookmarkIndex = bookmarkIndex;
  }
}
