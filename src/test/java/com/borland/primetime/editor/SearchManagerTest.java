/*
 * Each test runs searches through SearchManager's static methods, or through keys and dialogs of
 * the CUA keymap, on a pane built on the event dispatch thread. The saved search options are
 * static: a test that relies on search-again sets them, and tearDown puts back a fresh
 * SearchOptions. A key that opens a dialog does not return until the dialog closes. So the test
 * first starts a Swing timer, which fires on the dialog's event loop, finds the visible dialog
 * among Window.getWindows() and fills it in. EditorFixture's dialog closer is made for each test
 * instance and stopped in tearDown.
 */
package com.borland.primetime.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.borland.primetime.util.RegularExpression;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Timer;

import org.junit.After;
import org.junit.Test;

/**
 * Find, search again and replace in an editor pane, and the search rules: wrap, case, direction
 * and patterns.
 */
public class SearchManagerTest {
  private EditorPane pane;
  private Timer dialogCloser = EditorFixture.closeDialogs();

  @After
  public void tearDown() {
    dialogCloser.stop();
    EditorFixture.dispose(pane);
    SearchManager.setSavedOptions(new SearchOptions());
  }

  /**
   * Builds the options for a single search from text, case and direction; every other field keeps
   * the SearchOptions default.
   */
  private static SearchOptions options(String text, boolean caseSensitive, boolean forward) {
    SearchOptions o = new SearchOptions();
    o.setSearchText(text);
    o.setCaseSensitive(caseSensitive);
    o.setForwardSearch(forward);
    return o;
  }

  @Test
  public void searchAgainWrapsAroundToTheStart() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "foo bar foo bar");
      SearchManager.setSavedOptions(options("bar", false, true));
      // Caret 5 is inside the first "bar" (4 to 7), so the first match after it is the "bar" at 12
      // to 15.
      pane.setCaretPosition(5);
      // F3 runs search-again: the second "bar", then from the end around to the first.
      EditorFixture.key(pane, KeyEvent.VK_F3, 0);
      assertEquals(12, pane.getSelectionStart());
      assertEquals(15, pane.getSelectionEnd());
      EditorFixture.key(pane, KeyEvent.VK_F3, 0);
      // From offset 15, the end of the text, the search wraps and finds the "bar" at 4 to 7.
      assertEquals(4, pane.getSelectionStart());
      assertEquals(7, pane.getSelectionEnd());
    });
  }

  @Test
  public void caseDirectionAndPatternRules() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "Alpha alpha ALPHA\nbeta");
      javax.swing.text.Document doc = pane.getDocument();
      int end = doc.getLength();
      // The text holds Alpha at 0, alpha at 6 and ALPHA at 12. A case-insensitive forward search
      // hits 0 and a case-sensitive one hits 6. Searching backward from the end reaches 12 first.
      // Limited to 0..12, the case-sensitive ALPHA starting at 12 is out of range.
      assertEquals(0, SearchManager.search(doc, options("alpha", false, true), 0, end).getStartIndex());
      assertEquals(6, SearchManager.search(doc, options("alpha", true, true), 0, end).getStartIndex());
      assertEquals(12, SearchManager.search(doc, options("alpha", false, false), 0, end).getStartIndex());
      assertSame(RegularExpression.NO_MATCH, SearchManager.search(doc, options("ALPHA", true, true), 0, 12));

      SearchOptions pattern = options("a*a", true, true);
      pattern.setRegExp(true);
      // From 6 the match is "alpha", five characters. So '*' here stands for any run of
      // characters, and the run stops at the first closing 'a' (offset 10) rather than at the 'a'
      // of "beta".
      RegularExpression.MatchResult match = SearchManager.search(doc, pattern, 6, end);
      assertEquals(6, match.getStartIndex());
      assertEquals(5, match.getLength());
      // Without pattern matching '*' is an ordinary character.
      assertSame(RegularExpression.NO_MATCH, SearchManager.search(doc, options("a*a", true, true), 0, end));
    });
  }

  @Test
  public void replaceReplacesTheFoundMatchAndFindsTheNext() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "cat dog cat");
      SearchOptions o = options("cat", true, true);
      o.setReplaceText("cow");
      // Since the search does not start from the cursor, the first find selects the cat at 0.
      o.setFromCursor(false);
      SearchManager.findText(pane, o);
      assertEquals("cat", pane.getSelectedText());
      SearchManager.replaceText(pane, o);
      assertEquals("cow dog cat", EditorFixture.text(pane));
      // After the replacement the next match is selected: the cat at 8 in "cow dog cat".
      assertEquals(8, pane.getSelectionStart());
      // The replacement is undone in one step.
      EditorFixture.ctrl(pane, 'Z');
      EditorFixture.ctrl(pane, 'Z');
      assertEquals("cat dog cat", EditorFixture.text(pane));
    });
  }

  @Test
  public void incrementalSearchExtendsTheMatchAsLettersAreTyped() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "foo bar baz bar");
      // In the CUA keymap Ctrl+E starts incremental search, so typed letters extend the search
      // text instead of entering the document.
      EditorFixture.ctrl(pane, 'E');
      EditorFixture.type(pane, "ba");
      assertEquals(4, pane.getSelectionStart());
      assertEquals(6, pane.getSelectionEnd());
      EditorFixture.type(pane, "z");
      assertEquals("baz", pane.getSelectedText());
      // Backspace goes back to the shorter text's match; Escape ends the search.
      EditorFixture.key(pane, KeyEvent.VK_BACK_SPACE, 0, '\b');
      assertEquals(4, pane.getSelectionStart());
      EditorFixture.key(pane, KeyEvent.VK_ESCAPE, 0);
      EditorFixture.type(pane, "x");
      // After Escape the selection "ba" at 4 to 6 remains, so typing x replaces it: "foo " plus
      // "x" plus "r baz bar".
      assertEquals("foo xr baz bar", EditorFixture.text(pane));
    });
  }

  @Test
  public void goToLineDialogMovesTheCaret() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "one\ntwo\nthree\n");
      Timer answer = new Timer(300, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Window[] windows = Window.getWindows();
          for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof GotoLineDialog && windows[i].isVisible()) {
              ((GotoLineDialog)windows[i]).itemEdit.setText("3");
              ((GotoLineDialog)windows[i]).okButton.doClick();
            }
          }
        }
      });
      answer.setRepeats(false);
      answer.start();
      EditorFixture.ctrl(pane, 'G');
      assertEquals(8, pane.getCaretPosition());
    });
  }

  @Test
  public void replaceDialogAsksForEachMatch() throws Exception {
    EditorFixture.onEdt(() -> {
      pane = EditorFixture.pane(null, "CUA", "cat dog cat cat");
      // A one-element array, so the anonymous listener can count the answers it gives.
      final int[] confirmations = new int[1];
      // Fills in the replace dialog, then answers No to the first match and All to the next.
      final Timer answer = new Timer(300, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Window[] windows = Window.getWindows();
          for (int i = 0; i < windows.length; i++) {
            if (!windows[i].isVisible())
              continue;
            if (windows[i] instanceof SearchDialog) {
              SearchDialog dialog = (SearchDialog)windows[i];
              dialog.searchCombo.getEditor().setItem("cat");
              dialog.replaceCombo.getEditor().setItem("cow");
              dialog.originCheck.setSelected(true);
              // Clicked later, so this timer is free for the dialogs the click opens.
              javax.swing.SwingUtilities.invokeLater(dialog.replaceButton::doClick);
            }
            else if (windows[i] instanceof ConfirmReplaceDialog) {
              ConfirmReplaceDialog dialog = (ConfirmReplaceDialog)windows[i];
              // The first confirmation answers No, which keeps the cat at 0. The second answers
              // All, which replaces the remaining two and gives "cat dog cow cow".
              javax.swing.SwingUtilities.invokeLater((confirmations[0]++ == 0 ? dialog.noButton : dialog.allButton)::doClick);
            }
          }
        }
      });
      // The timer repeats: it fills the search dialog first and then each confirmation dialog. It
      // is stopped once Ctrl+R returns.
      answer.start();
      EditorFixture.ctrl(pane, 'R');
      answer.stop();
      assertEquals("cat dog cow cow", EditorFixture.text(pane));
      assertEquals(2, confirmations[0]);
    });
  }
}
