package com.borland.primetime.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Editing through the CUA keymap of an editor pane made as the text viewer makes it.
 */
public class CUAKeymapTest {
  private EditorPane pane;

  @After
  public void tearDown() {
    EditorFixture.dispose(pane);
  }

  @Test
  public void typesMovesSelectsDeletesAndUndoes() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "first\nsecond\n");
      EditorFixture.key(pane, KeyEvent.VK_END, 0);
      EditorFixture.type(pane, " line");
      assertEquals("first line\nsecond\n", EditorFixture.text(pane));

      // Shift+Home selects back to the line start; typing replaces the selection.
      EditorFixture.key(pane, KeyEvent.VK_HOME, InputEvent.SHIFT_DOWN_MASK);
      assertEquals("first line", pane.getSelectedText());
      EditorFixture.type(pane, "1");
      assertEquals("1\nsecond\n", EditorFixture.text(pane));

      // Ctrl+Y deletes the caret's line; Ctrl+Z undoes it.
      EditorFixture.key(pane, KeyEvent.VK_DOWN, 0);
      EditorFixture.ctrl(pane, 'Y');
      assertEquals("1\n", EditorFixture.text(pane));
      EditorFixture.ctrl(pane, 'Z');
      assertEquals("1\nsecond\n", EditorFixture.text(pane));

      EditorFixture.ctrl(pane, 'A');
      assertEquals("1\nsecond\n", pane.getSelectedText());
      EditorFixture.key(pane, KeyEvent.VK_DELETE, 0);
      assertEquals("", EditorFixture.text(pane));
    });
  }

  @Test
  public void typedCharactersOfBoundKeysAreNotInserted() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "abc");
      // Ctrl+W selects the word; its key typed event carries a control character and inserts nothing.
      EditorFixture.ctrl(pane, 'W');
      assertEquals("abc", pane.getSelectedText());
      assertEquals("abc", EditorFixture.text(pane));
    });
  }

  @Test
  public void typingIsUndoneAsOneStepUntilTheCaretMoves() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "");
      EditorFixture.type(pane, "abc");
      EditorFixture.key(pane, KeyEvent.VK_LEFT, 0);
      EditorFixture.type(pane, "X");
      assertEquals("abXc", EditorFixture.text(pane));
      EditorFixture.ctrl(pane, 'Z');
      assertEquals("abc", EditorFixture.text(pane));
      // The caret is moved back to where the typing ended before that edit is undone.
      EditorFixture.ctrl(pane, 'Z');
      EditorFixture.ctrl(pane, 'Z');
      assertEquals("", EditorFixture.text(pane));
      EditorFixture.key(pane, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
      assertEquals("abc", EditorFixture.text(pane));
    });
  }

  @Test
  public void tabKeyIndentsAndEnterKeepsTheIndent() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "");
      EditorFixture.key(pane, KeyEvent.VK_TAB, 0, '\t');
      EditorFixture.type(pane, "x");
      EditorFixture.key(pane, KeyEvent.VK_ENTER, 0, '\n');
      EditorFixture.type(pane, "y");
      // Spaces to the block indent (2), as no tab character is to be used; smart indent repeats them.
      assertEquals("  x\n  y", EditorFixture.text(pane));
    });
  }

  @Test
  public void aGroupEndedInsideASegmentIsUndone() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "ab");
      pane.setCaretPosition(2);
      pane.startUndoSegment(JBUndoManager.INSERT);
      pane.startUndoGroup();
      pane.getDocument().insertString(2, "cd", null);
      pane.endUndoGroup();
      pane.endUndoSegment();
      EditorFixture.ctrl(pane, 'Z');
      assertEquals("ab", EditorFixture.text(pane));
    });
  }

  @Test
  public void aColumnPastTheLineEndGoesToThatLineEnd() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "one\ntwo");
      pane.setCaretPosition(1, 9);
      assertEquals(3, pane.getCaretPosition());
      // On the last line, and past the last line.
      pane.setCaretPosition(2, 9);
      assertEquals(7, pane.getCaretPosition());
      pane.setCaretPosition(5, 1);
      assertEquals(4, pane.getCaretPosition());
    });
  }

  @Test
  public void bookmarkSetAndGoneTo() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "one\ntwo\nthree\n");
      pane.setCaretPosition(5);
      EditorFixture.key(pane, KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
      pane.setCaretPosition(0);
      EditorFixture.type(pane, "zero\n");
      EditorFixture.key(pane, KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK);
      // The bookmark moved with the text inserted before it.
      assertEquals(10, pane.getCaretPosition());
      assertNull(pane.getSelectedText());
    });
  }
}
