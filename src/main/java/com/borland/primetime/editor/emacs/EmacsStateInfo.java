package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.ModalKeymap;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;

/**
 * Per-pane Emacs state: the keymap mode and the mark, kept as a Position so that it moves with
 * edits before it. Without a mark set, the mark is at the start of the document.
 */
public class EmacsStateInfo extends ModalKeymap.ModeStateInfo {
  private Position mark;
  private Document markDocument;

  public EmacsStateInfo(EditorPane pane) {
    super(pane);
  }

  public int getEmacsMark() {
    if (mark == null || markDocument != editor.getDocument())
      return 0;
    return mark.getOffset();
  }

  public void setEmacsMark(int offset) throws BadLocationException {
    markDocument = editor.getDocument();
    mark = markDocument.createPosition(offset);
  }
}
