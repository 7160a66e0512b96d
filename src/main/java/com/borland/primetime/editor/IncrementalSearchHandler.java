/*
 * Runs an incremental search in an EditorPane. Constructing the handler hooks its key and mouse
 * listeners onto the editor, remembers the caret as the search origin, disables the editor's popup
 * and opens an IncrementalSearchPopup. While the popup is open, each key event goes to the popup
 * and is consumed. The popup drives searching through the static helpers, which read and write the
 * handler's private state. A mouse press, release, click or exit ends the search: it removes the
 * listeners, re-enables the editor popup and closes the popup.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.StatusView;
import com.borland.primetime.util.RegularExpression;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;

public class IncrementalSearchHandler
  implements MouseListener, KeyListener
{
  private IncrementalSearchPopup popup;
  private StatusView statusView;
  private Browser browser;
  /**
   * Offset of the latest match; a forward search that continues from a previous hit starts here.
   */
  private int matchStart;
  /**
   * Caret offset when the search began; an empty string returns the caret here, and backward
   * searches end here.
   */
  private int searchStart;
  /**
   * Last string that matched; it is written back into the saved options after each search.
   */
  private String searchText = "";
  private EditorPane editor;

  private void setPopup(IncrementalSearchPopup newPopup)
  {
    // The previous popup is disposed before being replaced, so passing null just closes it.
    if (popup != null)
    {
      popup.dispose();
    }
    popup = newPopup;
  }

  public void mouseExited(MouseEvent evt)
  {
    stopSearch();
  }

  public void mouseEntered(MouseEvent mouseEvent)
  {
  }

  public void mouseClicked(MouseEvent mouseEvent)
  {
    stopSearch();
  }

  public void mouseReleased(MouseEvent mouseEvent) 
  {
    stopSearch();
  }

  public void mousePressed(MouseEvent mouseEvent) 
  {
    stopSearch();
  }

  public void keyReleased(KeyEvent evt)
  {
  }

  public void keyPressed(KeyEvent evt)
  {
    if (popup != null)
    {
      popup.processKeyEvent(evt);
      evt.consume();
    }
  }

  public void keyTyped(KeyEvent evt)
  {
    if (popup != null)
    {
      popup.processKeyEvent(evt);
      evt.consume();
    }
  }

  private boolean findText(String searchString, boolean foundPrev, boolean forward)
  {
    int startPos;
    int endPos;
    RegularExpression.MatchResult match;
    boolean ret = false;

    if (searchString.length() == 0)
    {
      editor.gotoOffset(searchStart, false, 2);
      return true;
    }

    // The shared saved options are changed only for this search and restored below, except the
    // replace text, which is left empty.
    SearchOptions o = SearchManager.getSavedOptions();
    o.setSearchText(searchString);

    boolean saveRegExp = o.isRegExp();
    boolean saveForwardSearch = o.isForwardSearch();
    boolean saveCaseSensitive = o.isCaseSensitive();

    o.setReplaceText("");
    o.setRegExp(false);
    o.setForwardSearch(forward);
    // Case sensitivity follows the typed text: "abc" matches any case, while "aBc" must match
    // exactly.
    o.setCaseSensitive(!searchString.equals(searchString.toLowerCase()));

    if (forward)
    {
      // Forward searches run to the end of the document, starting from the last match when
      // foundPrev is set and from the origin otherwise; backward searches cover only the text
      // before the origin.
      startPos = (foundPrev) ? matchStart : searchStart;

      endPos = editor.getDocument().getLength();
    }
    else {
      startPos = 0;
      endPos = searchStart;
    }

    match = SearchManager.search(editor.getDocument(), o, startPos, endPos);
    if (match != RegularExpression.NO_MATCH)
    {
      matchStart = match.getStartIndex();
      // The caret goes to the match start and is then moved to its end, which selects the match.
      editor.gotoOffset(matchStart, false, 2);
      editor.moveCaretPosition(matchStart + match.getLength());
      searchText = searchString;
      ret = true;
    }

    // The saved search text becomes the last string that matched, which may differ from the one
    // just tried.
    o.setSearchText(searchText);
    o.setRegExp(saveRegExp);
    o.setForwardSearch(saveForwardSearch);
    o.setCaseSensitive(saveCaseSensitive);

    return ret;
  }

  private boolean findNext(String searchString, boolean foundPrev)
  {
    // The direction comes from the saved search options.
    boolean saveForwardSearch = SearchManager.getSavedOptions().isForwardSearch();

    return findText(searchString, foundPrev, saveForwardSearch);
  }
  private void stopSearch()
  {
    editor.removeKeyListener(this);
    editor.removeMouseListener(this);
    editor.setPopupEnabled(true);
    setPopup((IncrementalSearchPopup)null);
  }

  private void startSearch()
  {
    editor.addKeyListener(this);
    editor.addMouseListener(this);
    searchStart = editor.getCaretPosition();
    matchStart = searchStart;

    Frame aFrame = JOptionPane.getFrameForComponent(editor);
    editor.setPopupEnabled(false);
    setPopup(new IncrementalSearchPopup(this, aFrame, ""));
  }

  static boolean search(IncrementalSearchHandler handler, String searchString, boolean foundPrev)
  {
    return handler.findNext(searchString, foundPrev);
  }

  static boolean searchText(IncrementalSearchHandler handler, String searchString, boolean foundPrev,
                            boolean forward)
  {
    return handler.findText(searchString, foundPrev, forward);
  }

  static void stopSearch(IncrementalSearchHandler handler)
  {
    handler.stopSearch();
  }

  static EditorPane getEditor(IncrementalSearchHandler handler)
  {
    return handler.editor;
  }

  static int getMatchStart(IncrementalSearchHandler handler)
  {
    return handler.matchStart;
  }

  static void setMatchStart(IncrementalSearchHandler handler, int matchStart)
  {
    handler.matchStart = matchStart;
  }

  static int getSearchStart(IncrementalSearchHandler handler)
  {
    return handler.searchStart;
  }

  static void setSearchStart(IncrementalSearchHandler handler, int searchStart)
  {
    handler.searchStart = searchStart;
  }

  public IncrementalSearchHandler(EditorPane editor)
  {
    this.editor = editor;
    startSearch();
  }
}
