/*
 * Maps Java identifiers to the lowercase, hyphenated strings that name editor commands, so code
 * can refer to a command through a checked constant instead of repeating the literal. Every field
 * is a compile-time String constant and, like all interface fields, is implicitly public static
 * final, so the explicit modifiers add nothing. Because such constants are inlined into the
 * classes that read them, changing a value takes effect only after every such class is recompiled.
 * A class that implements the interface can use the names unqualified. No two fields share a
 * value, so each string can serve as a distinct key.
 */
package com.borland.primetime.editor;

// Declare common commands for Editor implementations.
public interface EditorActionNames {
  public static final String previousTabStopAction = "previous-tab-stop";
  public static final String previousIndentAction = "previous-indent";
  public static final String testAction = "test";
  public static final String commentLineAction = "comment-line";
  /**
   * The value is plural, strip-trailing-spaces, while the field says Space, so a lookup by string
   * must use the plural form.
   */
  public static final String stripTrailingSpaceAction = "strip-trailing-spaces";
  public static final String printAction = "print";
  public static final String recenterAction = "recenter";
  /**
   * The fields abbreviate Incr, but both search values spell out incremental, and the reverse form
   * adds a reverse- prefix.
   */
  public static final String reverseIncrSearchAction = "reverse-incremental-search";
  public static final String incrSearchAction = "incremental-search";
  public static final String replaceDialogAction = "replace-dialog";
  public static final String searchAgainAction = "search-again";
  public static final String searchDialogAction = "search-dialog";
  public static final String lowerCaseWordAction = "lower-case-word";
  public static final String upperCaseWordAction = "upper-case-word";
  public static final String openLineAction = "open-line";
  public static final String toggleCaseAction = "toggle-case";
  public static final String lowerCaseAction = "lower-case";
  public static final String upperCaseAction = "upper-case";
  public static final String redoAction = "redo";
  public static final String undoAction = "undo";
  public static final String smartBackspaceAction = "smart-backspace";
  public static final String smartIndentAction = "smart-indent";
  public static final String outdentBlockAction = "outdent-block";
  public static final String indentBlockAction = "indent-block";
  /**
   * These deletes, with delete-selection below, follow a delete-<target> pattern; the
   * single-character deletes further down do not.
   */
  public static final String deleteBeginWordAction = "delete-begin-word";
  public static final String deleteWordAction = "delete-word";
  public static final String deleteEndLineAction = "delete-end-line";
  public static final String deleteBeginLineAction = "delete-begin-line";
  public static final String deleteLineAction = "delete-line";
  public static final String deleteSelectionAction = "delete-selection";
  public static final String toggleInsertModeAction = "toggle-insert-mode";
  /**
   * Each selection- name here pairs with a plain motion name, for example selection-page-down with
   * page-down and selection-top-of-screen with top-of-screen.
   */
  public static final String selectionPageDownAction = "selection-page-down";
  public static final String selectionPageUpAction = "selection-page-up";
  public static final String selectionBottomOfScreenAction = "selection-bottom-of-screen";
  public static final String selectionTopOfScreenAction = "selection-top-of-screen";
  /**
   * Bookmark slots run from 0 to 9, giving ten goto names here and ten set names below; the
   * trailing digit of each value equals the digit in its field name, so gotoBookmark7Action is
   * goto-bookmark-7.
   */
  public static final String gotoBookmark9Action = "goto-bookmark-9";
  public static final String gotoBookmark8Action = "goto-bookmark-8";
  public static final String gotoBookmark7Action = "goto-bookmark-7";
  public static final String gotoBookmark6Action = "goto-bookmark-6";
  public static final String gotoBookmark5Action = "goto-bookmark-5";
  public static final String gotoBookmark4Action = "goto-bookmark-4";
  public static final String gotoBookmark3Action = "goto-bookmark-3";
  public static final String gotoBookmark2Action = "goto-bookmark-2";
  public static final String gotoBookmark1Action = "goto-bookmark-1";
  public static final String gotoBookmark0Action = "goto-bookmark-0";
  public static final String setBookmark9Action = "set-bookmark-9";
  public static final String setBookmark8Action = "set-bookmark-8";
  public static final String setBookmark7Action = "set-bookmark-7";
  public static final String setBookmark6Action = "set-bookmark-6";
  public static final String setBookmark5Action = "set-bookmark-5";
  public static final String setBookmark4Action = "set-bookmark-4";
  public static final String setBookmark3Action = "set-bookmark-3";
  public static final String setBookmark2Action = "set-bookmark-2";
  public static final String setBookmark1Action = "set-bookmark-1";
  public static final String setBookmark0Action = "set-bookmark-0";
  public static final String matchBraceAction = "match-brace";
  public static final String gotoLineDialogAction = "goto-line-dialog";
  public static final String scrollRightAction = "scroll-right";
  public static final String scrollLeftAction = "scroll-left";
  public static final String scrollDownAction = "scroll-down";
  public static final String scrollUpAction = "scroll-up";
  /**
   * The field capitalizes the T in unTab, but the value writes it as one word, untab-key.
   */
  public static final String unTabKeyAction = "untab-key";
  public static final String tabKeyAction = "tab-key";
  public static final String bottomOfScreenAction = "bottom-of-screen";
  public static final String topOfScreenAction = "top-of-screen";
  /**
   * The value drops Key from the field name and is just default-typed.
   */
  public static final String defaultKeyTypedAction = "default-typed";
  public static final String selectAllAction = "select-all";
  public static final String selectLineAction ="select-line";
  public static final String selectWordAction = "select-word";
  public static final String selectionEndAction = "selection-end";
  public static final String selectionBeginAction = "selection-begin";
  /**
   * Plain caret motions carry a caret- prefix that the field name lacks, so endAction is
   * caret-end, not end; their selecting twins use selection- instead, as with selectionEndAction
   * and selection-end.
   */
  public static final String endAction = "caret-end";
  public static final String beginAction = "caret-begin";
  public static final String selectionEndLineAction = "selection-end-line";
  public static final String selectionBeginLineAction = "selection-begin-line";
  public static final String endLineAction = "caret-end-line";
  public static final String beginLineAction = "caret-begin-line";
  /**
   * Word motions come in two pairs, next/previous word and begin/end word, each with a caret- and
   * a selection- form, giving eight names from here down to beginWordAction.
   */
  public static final String selectionNextWordAction = "selection-next-word";
  public static final String selectionPreviousWordAction = "selection-previous-word";
  public static final String nextWordAction = "caret-next-word";
  public static final String previousWordAction = "caret-previous-word";
  public static final String selectionEndWordAction = "selection-end-word";
  public static final String selectionBeginWordAction = "selection-begin-word";
  public static final String endWordAction = "caret-end-word";
  public static final String beginWordAction = "caret-begin-word";
  public static final String selectionDownAction = "selection-down";
  public static final String selectionUpAction = "selection-up";
  public static final String downAction = "caret-down";
  public static final String upAction = "caret-up";
  public static final String selectionBackwardAction = "selection-backward";
  public static final String selectionForwardAction = "selection-forward";
  public static final String backwardAction = "caret-backward";
  public static final String forwardAction = "caret-forward";
  /**
   * page-left and page-right sit beside page-up and page-down, but unlike those two they have no
   * selection- counterpart in this interface.
   */
  public static final String pageRightAction = "page-right";
  public static final String pageLeftAction = "page-left";
  public static final String pageDownAction = "page-down";
  public static final String pageUpAction = "page-up";
  public static final String beepAction = "beep";
  /**
   * The clipboard names spell out their direction: paste-from-clipboard, copy-to-clipboard and
   * cut-to-clipboard. These, like several caret names here, are the same strings as the like-named
   * constants in Swing's DefaultEditorKit.
   */
  public static final String pasteAction = "paste-from-clipboard";
  public static final String copyAction = "copy-to-clipboard";
  public static final String cutAction = "cut-to-clipboard";
  /**
   * Char disappears from these two values: deleteNextCharAction is delete-next and
   * deletePrevCharAction is delete-previous.
   */
  public static final String deleteNextCharAction = "delete-next";
  public static final String deletePrevCharAction = "delete-previous";
  public static final String insertTabAction = "insert-tab";
  public static final String insertBreakAction = "insert-break";
}
