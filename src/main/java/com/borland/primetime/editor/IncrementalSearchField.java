/*
 * Text field in the incremental-search popup that handles every keystroke itself. A typed
 * character is kept only when the longer text still matches. Backspace re-searches the shortened
 * text and Escape ends the search. Keys bound in the editor's keymap repeat the search forward or
 * backward, or end it. The search state lives in the popup's handler.
 */
package com.borland.primetime.editor;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

class IncrementalSearchField extends JTextField {
  final IncrementalSearchPopup popup;

  protected void processComponentKeyEvent(KeyEvent e) {
    String text;
    // Keys come from the editor, or to the field itself when it has the focus; either way they
    // are handled here alone, and the field's own key bindings run once, below.
    e.consume();

    // Ignorable characters are dropped, and if the extended text finds no
    // match, the event is consumed so the character is never added.
    if (e.getID() == KeyEvent.KEY_TYPED) {
      char c = e.getKeyChar();
      if (Character.isIdentifierIgnorable(c)) {
        return;
      }
      // The search uses the text as it will read once this character is added, e.g. "fo" plus 'o'
      // searches "foo".
      text = IncrementalSearchPopup.getSearchField(this.popup).getText();
      if (!IncrementalSearchHandler.search(this.popup.handler,
          text + c, true)) {
        return;
      }
    }

    if (e.getID() == KeyEvent.KEY_PRESSED) {
      text = IncrementalSearchPopup.getSearchField(this.popup).getText();
      switch (e.getKeyCode()) {
        case KeyEvent.VK_BACK_SPACE:
          // The shortened text is searched before the field's own binding removes the character,
          // so "abc" is searched as "ab"; an empty field searches nothing.
          if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
            IncrementalSearchHandler.search(this.popup.handler, text, false);
          }
          break;
        // Returning keeps Escape away from the field's bindings once the search has stopped.
        case KeyEvent.VK_ESCAPE:
          IncrementalSearchHandler.stopSearch(this.popup.handler);
          return;
        default:

          // Keys are matched against the editor's keymap, so a stroke that starts or repeats a
          // search in the editor does the same here.
          KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(e);
          Keymap keymap = IncrementalSearchHandler.getEditor(this.
              popup.handler).getKeymap();
          Action action = keymap.getAction(stroke);

          if (action != null) {
            if ("incremental-search".equals(action.getValue("Name"))) {
              // With nothing typed yet, repeating the start keystroke reuses the saved search text
              // and shows it in the field.
              if (text.length() == 0) {
                text = SearchManager.getSavedOptions().getSearchText();
                IncrementalSearchPopup.getSearchField(this.popup).setText(
                    text);
              }

              this.searchForward(text);
              return;
            }

            if ("reverse-incremental-search".equals(action.getValue("Name"))) {
              if (text.length() == 0) {
                text = SearchManager.getSavedOptions().getSearchText();
                IncrementalSearchPopup.getSearchField(this.popup).setText(
                    text);
              }

              this.searchBackward(text);
              return;
            }

            if ("search-again".equals(action.getValue("Name")) ||
                "caret-down".equals(action.getValue("Name"))) {
              this.searchForward(text);
              return;
            }

            if ("reverse-incremental-search".equals(action.getValue("Name")) ||
                "caret-up".equals(action.getValue("Name"))) {
              this.searchBackward(text);
              return;
            }

            // Any other editor-bound key ends the search but still reaches the field's bindings
            // below; keys with no editor binding skip this step.
            IncrementalSearchHandler.stopSearch(this.popup.handler);
          }
      }
    }

    // The field's own key bindings add the typed character or delete one.
    processKeyBinding(KeyStroke.getKeyStrokeForEvent(e), e, WHEN_FOCUSED, e.getID() == KeyEvent.KEY_PRESSED);
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // Width follows the text, its pixel width plus 10, so repacking the popup fits it; text 60
    // pixels wide gives 70.
    size.width = this.getFontMetrics(this.getFont()).stringWidth(this.getText()) +
        10;
    return size;
  }

  /**
   * Searches from the caret's mark. The handler's match and search starts are saved first and
   * restored if searchText finds nothing, so a failed search keeps the earlier match.
   */
  public void searchBackward(String text) {
    int mark = IncrementalSearchHandler.getMatchStart(this.popup.handler);
    int dot = IncrementalSearchHandler.getSearchStart(this.popup.handler);
    IncrementalSearchHandler.setMatchStart(this.popup.handler,
                                           IncrementalSearchHandler.getEditor(this.
        popup.handler).getCaret().getMark());
    IncrementalSearchHandler.setSearchStart(this.popup.handler,
                                            IncrementalSearchHandler.
                                            getMatchStart(this.popup.handler));
    if (!IncrementalSearchHandler.searchText(this.popup.handler, text, true,
                                             false)) {
      IncrementalSearchHandler.setMatchStart(this.popup.handler, mark);
      IncrementalSearchHandler.setSearchStart(this.popup.handler, dot);
    }

  }

  /**
   * Like searchBackward but starts at the caret position and passes true as the last searchText
   * argument.
   */
  public void searchForward(String text) {
    int mark = IncrementalSearchHandler.getMatchStart(this.popup.handler);
    int dot = IncrementalSearchHandler.getSearchStart(this.popup.handler);
    IncrementalSearchHandler.setMatchStart(this.popup.handler,
                                           IncrementalSearchHandler.getEditor(this.
        popup.handler).getCaretPosition());
    IncrementalSearchHandler.setSearchStart(this.popup.handler,
                                            IncrementalSearchHandler.
                                            getMatchStart(this.popup.handler));
    if (!IncrementalSearchHandler.searchText(this.popup.handler, text, true,
                                             true)) {
      IncrementalSearchHandler.setMatchStart(this.popup.handler, mark);
      IncrementalSearchHandler.setSearchStart(this.popup.handler, dot);
    }

  }

  public IncrementalSearchField(IncrementalSearchPopup popup, String text) {
    super(text);
    this.popup = popup;
  }
}
