package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

/**
 * Ten bookmark slots, each holding an editor pane and a position in its document that moves with
 * the text.
 */
public class BookmarkManager {
  private static final int SLOTS = 10;
  private static EditorPane[] panes = new EditorPane[SLOTS];
  private static Position[] positions = new Position[SLOTS];

  public static void addBookmark(int offset, int slot, EditorPane editor) {
    try {
      positions[slot] = editor.getDocument().createPosition(offset);
      panes[slot] = editor;
    }
    catch (BadLocationException e) {
      editor.getToolkit().beep();
    }
  }

  /**
   * Moves the caret of the bookmark's pane to it; an empty slot, or one set in another document,
   * only beeps.
   */
  public static void gotoBookmark(int slot, EditorPane editor) {
    EditorPane target = panes[slot];
    if (target == null || (editor != null && target.getDocument() != editor.getDocument())) {
      if (editor != null)
        editor.getToolkit().beep();
      return;
    }
    if (editor == null)
      editor = target;
    editor.gotoOffset(positions[slot].getOffset(), false, EditorPane.CENTER_IF_OFFSCREEN);
    editor.requestFocus();
  }

  /**
   * Drops the bookmarks set in the given pane, when its view is released.
   */
  public static void clearBookmarks(Browser browser, EditorPane editor) {
    for (int i = 0; i < SLOTS; i++) {
      if (panes[i] == editor) {
        panes[i] = null;
        positions[i] = null;
      }
    }
  }
}
