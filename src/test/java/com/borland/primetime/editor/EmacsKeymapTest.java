/*
 * Each test drives a pane on the Emacs keymap with synthetic keystrokes from EditorFixture, then
 * compares its text, caret and active keymap. EditorManager holds the keymap name statically, so
 * tearDown sets it back to CUA after disposing the pane.
 */
package com.borland.primetime.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Editing through the Emacs keymap and its C-x prefix keymap.
 */
public class EmacsKeymapTest {
  private EditorPane pane;

  @After
  public void tearDown() {
    EditorFixture.dispose(pane);
    EditorManager.setKeymapName("CUA");
  }

  @Test
  public void prefixKeyRunsTheSubKeymapActionWithoutInsertingItsCharacter() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "Emacs", "abc");
      // Ctrl+X swaps the pane's keymap for the Control-X sub keymap. The next key is looked up
      // there, and then the pane is back on the root keymap.
      EditorFixture.ctrl(pane, 'X');
      assertSame(EditorManager.getKeymap("Control-X"), pane.getKeymap());
      EditorFixture.key(pane, KeyEvent.VK_H, 0, 'h');
      // C-x h marks the whole buffer, and the root keymap is back.
      assertEquals("abc", EditorFixture.text(pane));
      // After C-x h the caret is at 0 and the text is unchanged. Typing x then inserts at offset 0
      // instead of replacing the marked text, which gives xabc.
      assertEquals(0, pane.getCaretPosition());
      assertSame(EditorManager.getKeymap("Emacs"), pane.getKeymap());
      EditorFixture.type(pane, "x");
      assertEquals("xabc", EditorFixture.text(pane));
    });
  }

  @Test
  public void killLineAtTheEndOfTheLastRowKillsItsLineBreak() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "Emacs", "one\n");
      // Offset 3 is just before the final line break of "one\n", at the end of the last row that
      // has text.
      pane.setCaretPosition(3);
      EditorFixture.ctrl(pane, 'K');
      assertEquals("one", EditorFixture.text(pane));
    });
  }

  @Test
  public void consecutiveKillsJoinAndYankPopCyclesTheRing() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "Emacs", "one\ntwo\nthree");
      // The first Ctrl+K kills "one" and the second kills the line break after it. Together they
      // form one kill-ring entry, "one\n".
      EditorFixture.ctrl(pane, 'K');
      EditorFixture.ctrl(pane, 'K');
      assertEquals("two\nthree", EditorFixture.text(pane));
      // Another action in between starts a new kill-ring entry.
      EditorFixture.ctrl(pane, 'E');
      EditorFixture.ctrl(pane, 'A');
      EditorFixture.ctrl(pane, 'K');
      assertEquals("\nthree", EditorFixture.text(pane));
      // Ctrl+Y yanks the newest entry, "two", at the start of the line. Alt+Y then swaps it for
      // the older "one\n", giving "one\n\nthree".
      EditorFixture.ctrl(pane, 'Y');
      assertEquals("two\nthree", EditorFixture.text(pane));
      EditorFixture.key(pane, KeyEvent.VK_Y, InputEvent.ALT_DOWN_MASK);
      assertEquals("one\n\nthree", EditorFixture.text(pane));
      // yank-pop only follows a yank.
      EditorFixture.ctrl(pane, 'A');
      EditorFixture.key(pane, KeyEvent.VK_Y, InputEvent.ALT_DOWN_MASK);
      assertEquals("one\n\nthree", EditorFixture.text(pane));
    });
  }
}
