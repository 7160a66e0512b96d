package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.SwingConstants;

/**
 * Holds one shared instance of each editor action, all built once when the class is initialised.
 * The fields are not final, but customActions keeps the instances that exist at that moment.
 * Reassigning a field later does not change what getActions() returns.
 */
public class EditorActions implements EditorActionNames {

  // motion
  public static EditorAction ACTION_Forward;
  public static EditorAction ACTION_Backward;
  public static EditorAction ACTION_Up;
  public static EditorAction ACTION_Down;
  public static EditorAction ACTION_BeginWord;
  public static EditorAction ACTION_EndWord;
  public static EditorAction ACTION_NextWord;
  public static EditorAction ACTION_PreviousWord;
  public static EditorAction ACTION_BeginLine;
  public static EditorAction ACTION_EndLine;
  public static EditorAction ACTION_TopOfScreen;
  public static EditorAction ACTION_BottomOfScreen;
  public static EditorAction ACTION_PageUp;
  public static EditorAction ACTION_PageDown;
  public static EditorAction ACTION_PageLeft;
  public static EditorAction ACTION_PageRight;
  public static EditorAction ACTION_Begin;
  public static EditorAction ACTION_End;
  public static EditorAction ACTION_ScrollUp;
  public static EditorAction ACTION_ScrollDown;
  public static EditorAction ACTION_GotoLineDialog;
  public static EditorAction ACTION_MatchBrace;

  // bookmarks
  public static EditorAction ACTION_SetBookmark0;
  /**
   * Bookmark slots run from 0 to 9. A Set action and the Goto action with the same digit are built
   * with the same index, and that index matches the digit in the action name.
   */
  public static EditorAction ACTION_SetBookmark1;
  public static EditorAction ACTION_SetBookmark2;
  public static EditorAction ACTION_SetBookmark3;
  public static EditorAction ACTION_SetBookmark4;
  public static EditorAction ACTION_SetBookmark5;
  public static EditorAction ACTION_SetBookmark6;
  public static EditorAction ACTION_SetBookmark7;
  public static EditorAction ACTION_SetBookmark8;
  public static EditorAction ACTION_SetBookmark9;
  public static EditorAction ACTION_GotoBookmark0;
  public static EditorAction ACTION_GotoBookmark1;
  public static EditorAction ACTION_GotoBookmark2;
  public static EditorAction ACTION_GotoBookmark3;
  public static EditorAction ACTION_GotoBookmark4;
  public static EditorAction ACTION_GotoBookmark5;
  public static EditorAction ACTION_GotoBookmark6;
  public static EditorAction ACTION_GotoBookmark7;
  public static EditorAction ACTION_GotoBookmark8;
  public static EditorAction ACTION_GotoBookmark9;

  // selection
  public static EditorAction ACTION_SelectionForward;
  /**
   * The selection fields below reuse the same action classes as the motion fields. Their flag is
   * true, so the mark stays where it is and only the dot moves, extending the selection.
   */
  public static EditorAction ACTION_SelectionBackward;
  public static EditorAction ACTION_SelectionUp;
  public static EditorAction ACTION_SelectionDown;
  public static EditorAction ACTION_SelectionBeginWord;
  public static EditorAction ACTION_SelectionEndWord;
  public static EditorAction ACTION_SelectionPreviousWord;
  public static EditorAction ACTION_SelectionNextWord;
  public static EditorAction ACTION_SelectionBeginLine;
  public static EditorAction ACTION_SelectionEndLine;
  public static EditorAction ACTION_SelectionTopOfScreen;
  public static EditorAction ACTION_SelectionBottomOfScreen;
  public static EditorAction ACTION_SelectionPageUp;
  public static EditorAction ACTION_SelectionPageDown;
  public static EditorAction ACTION_SelectionBegin;
  public static EditorAction ACTION_SelectionEnd;
  public static EditorAction ACTION_SelectWord;
  public static EditorAction ACTION_SelectLine;
  public static EditorAction ACTION_SelectAll;

  // deletion
  public static EditorAction ACTION_ToggleInsertMode;
  public static EditorAction ACTION_DeletePrevChar;
  public static EditorAction ACTION_DeleteNextChar;
  public static EditorAction ACTION_DeleteSelection;
  public static EditorAction ACTION_DeleteLine;
  public static EditorAction ACTION_DeleteBeginLine;
  public static EditorAction ACTION_DeleteEndLine;
  public static EditorAction ACTION_DeleteWord;
  public static EditorAction ACTION_DeleteBeginWord;

  // indenting
  public static EditorAction ACTION_IndentBlock;
  public static EditorAction ACTION_OutdentBlock;
  public static EditorAction ACTION_SmartIndent;
  public static EditorAction ACTION_SmartBackspace;

  public static EditorAction ACTION_Undo;
  public static EditorAction ACTION_Redo;

  // case change
  public static EditorAction ACTION_UpperCase;
  public static EditorAction ACTION_LowerCase;
  public static EditorAction ACTION_ToggleCase;
  public static EditorAction ACTION_UpperCaseWord;
  public static EditorAction ACTION_LowerCaseWord;

  // editing
  public static EditorAction ACTION_OpenLine;
  public static EditorAction ACTION_Cut;
  public static EditorAction ACTION_Copy;
  public static EditorAction ACTION_Paste;

  // searching
  public static EditorAction ACTION_SearchDialog;
  public static EditorAction ACTION_SearchAgain;
  public static EditorAction ACTION_ReplaceDialog;
  public static EditorAction ACTION_IncrementalSearch;
  public static EditorAction ACTION_ReverseIncrementalSearch;
  public static EditorAction ACTION_Recenter;

  // printing
  public static EditorAction ACTION_Print;

  // other
  public static EditorAction ACTION_InsertTab;
  public static EditorAction ACTION_TabKey;
  public static EditorAction ACTION_UnTabKey;

  // testing
  public static EditorAction ACTION_Test;

  public static EditorAction ACTION_StripTrailingSpace;
  public static EditorAction ACTION_CommentLine;
  public static EditorAction ACTION_PreviousIndent;
  public static EditorAction ACTION_PreviousTabStop;

  /**
   * The actions returned by getActions().
   */
  public static final Action[] customActions;

  static {
    // motion
    ACTION_Forward =
    new EditorActions$NextVisualPositionAction("caret-forward", false,
                                               SwingConstants.EAST);
    // Forward and backward are one class, told its direction by SwingConstants EAST or WEST. Names
    // such as "caret-forward" are the same strings Swing's DefaultEditorKit uses. When lists are
    // merged with TextAction.augmentList, a later action replaces an earlier one with an equal
    // name.
    ACTION_Backward =
    new EditorActions$NextVisualPositionAction("caret-backward", false,
                                               SwingConstants.WEST);
    // The false flag here, and on the other motion actions, means the caret moves and any
    // selection is dropped.
    ACTION_Up =
    new EditorActions$UpAction("caret-up", false);
    ACTION_Down =
    new EditorActions$DownAction("caret-down", false);
    ACTION_BeginWord =
    new EditorActions$BeginWordAction("caret-begin-word", false);
    ACTION_EndWord =
    new EditorActions$EndWordAction("caret-end-word", false);
    ACTION_NextWord =
    new EditorActions$NextWordAction("caret-next-word", false);
    ACTION_PreviousWord =
    new EditorActions$PreviousWordAction("caret-previous-word", false);
    ACTION_BeginLine =
    new EditorActions$BeginLineAction("caret-begin-line", false);
    ACTION_EndLine =
    new EditorActions$EndLineAction("caret-end-line", false);
    ACTION_TopOfScreen =
    new EditorActions$TopOfScreenAction("top-of-screen", false);
    ACTION_BottomOfScreen =
    new EditorActions$BottomOfScreenAction("bottom-of-screen", false);
    ACTION_PageUp =
    new EditorActions$PageUpAction("page-up", false);
    ACTION_PageDown =
    new EditorActions$PageDownAction("page-down", false);
    // Page left and right take no selection flag, so they have no selection counterparts.
    ACTION_PageLeft =
    new EditorActions$PageLeftAction("page-left");
    ACTION_PageRight =
    new EditorActions$PageRightAction("page-right");

    ACTION_Begin =
    new EditorActions$BeginAction("caret-begin", false);
    ACTION_End =
    new EditorActions$EndAction("caret-end", false);

    ACTION_ScrollUp =
    new EditorActions$ScrollUpAction("scroll-up");
    ACTION_ScrollDown =
    new EditorActions$ScrollDownAction("scroll-down");

    // No name is passed here or for the other no-argument constructors, so the name is whatever
    // each class sets for itself.
    ACTION_GotoLineDialog =
    new EditorActions$GotoLineDialogAction();

    ACTION_MatchBrace =
    new EditorActions$MatchBraceAction("match-brace");

    // bookmarks
    ACTION_SetBookmark0 =
    new EditorActions$SetBookmarkAction("set-bookmark-0", 0);
    // The index passed must match the digit in the name, or the key bound to one slot would act on
    // another.
    ACTION_SetBookmark1 =
    new EditorActions$SetBookmarkAction("set-bookmark-1", 1);
    ACTION_SetBookmark2 =
    new EditorActions$SetBookmarkAction("set-bookmark-2", 2);
    ACTION_SetBookmark3 =
    new EditorActions$SetBookmarkAction("set-bookmark-3", 3);
    ACTION_SetBookmark4 =
    new EditorActions$SetBookmarkAction("set-bookmark-4", 4);
    ACTION_SetBookmark5 =
    new EditorActions$SetBookmarkAction("set-bookmark-5", 5);
    ACTION_SetBookmark6 =
    new EditorActions$SetBookmarkAction("set-bookmark-6", 6);
    ACTION_SetBookmark7 =
    new EditorActions$SetBookmarkAction("set-bookmark-7", 7);
    ACTION_SetBookmark8 =
    new EditorActions$SetBookmarkAction("set-bookmark-8", 8);
    ACTION_SetBookmark9 =
    new EditorActions$SetBookmarkAction("set-bookmark-9", 9);

    ACTION_GotoBookmark0 =
    new EditorActions$GotoBookmarkAction("goto-bookmark-0", 0);
    ACTION_GotoBookmark1 =
    new EditorActions$GotoBookmarkAction("goto-bookmark-1", 1);
    ACTION_GotoBookmark2 =
    new EditorActions$GotoBookmarkAction("goto-bookmark-2", 2);
    ACTION_GotoBookmark3 =
    new EditorActions$GotoBookmarkAction("goto-bookmark-3", 3);
    ACTION_GotoBookmark4 =
    new EditorActions$GotoBookmarkAction("goto-bookmark-4", 4);
    ACTION_GotoBookmark5 =
    new EditorActions$GotoBookmarkAction("goto-bookmark-5", 5);
    ACTION_GotoBookmark6 =
    new EditorActions$GotoBookmarkAction("goto-bookmark-6", 6);
    ACTION_GotoBookmark7 =
    new EditorActions$GotoBookmarkAction("goto-bookmark-7", 7);
    ACTION_GotoBookmark8 =
    new EditorActions$GotoBookmarkAction("goto-bookmark-8", 8);
    ACTION_GotoBookmark9 =
    new EditorActions$GotoBookmarkAction("goto-bookmark-9", 9);

    // selection
    ACTION_SelectionForward =
    new EditorActions$NextVisualPositionAction("selection-forward", true,
                                               SwingConstants.EAST);
    // Same class and direction constants as caret-forward and caret-backward, with the selection
    // flag set to true.
    ACTION_SelectionBackward =
    new EditorActions$NextVisualPositionAction("selection-backward", true,
                                               SwingConstants.WEST);
    ACTION_SelectionUp =
    new EditorActions$UpAction("selection-up", true);
    ACTION_SelectionDown =
    new EditorActions$DownAction("selection-down", true);
    ACTION_SelectionBeginWord =
    new EditorActions$BeginWordAction("selection-begin-word", true);
    ACTION_SelectionEndWord =
    new EditorActions$EndWordAction("selection-end-word", true);
    ACTION_SelectionPreviousWord =
    new EditorActions$PreviousWordAction("selection-previous-word", true);
    ACTION_SelectionNextWord =
    new EditorActions$NextWordAction("selection-next-word", true);
    ACTION_SelectionBeginLine =
    new EditorActions$BeginLineAction("selection-begin-line", true);
    ACTION_SelectionEndLine =
    new EditorActions$EndLineAction("selection-end-line", true);
    ACTION_SelectionTopOfScreen =
    new EditorActions$TopOfScreenAction("selection-top-of-screen", true);
    ACTION_SelectionBottomOfScreen =
    new EditorActions$BottomOfScreenAction("selection-bottom-of-screen", true);
    ACTION_SelectionPageUp =
    new EditorActions$PageUpAction("selection-page-up", true);
    ACTION_SelectionPageDown =
    new EditorActions$PageDownAction("selection-page-down", true);
    ACTION_SelectionBegin =
    new EditorActions$BeginAction("selection-begin", true);
    ACTION_SelectionEnd =
    new EditorActions$EndAction("selection-end", true);

    // These three take no selection flag and no name argument.
    ACTION_SelectWord =
    new EditorActions$SelectWordAction();
    ACTION_SelectLine =
    new EditorActions$SelectLineAction();
    ACTION_SelectAll =
    new EditorActions$SelectAllAction();

    // deletion
    ACTION_ToggleInsertMode =
    new EditorActions$ToggleInsertModeAction("toggle-insert-mode");
    ACTION_DeletePrevChar =
    new EditorActions$DeletePrevCharAction("delete-previous");
    ACTION_DeleteNextChar =
    new EditorActions$DeleteNextCharAction("delete-next");
    ACTION_DeleteSelection =
    new EditorActions$DeleteSelectionAction("delete-selection");
    ACTION_DeleteLine =
    new EditorActions$DeleteLineAction("delete-line");
    ACTION_DeleteBeginLine =
    new EditorActions$DeleteBeginLineAction("delete-begin-line");
    ACTION_DeleteEndLine =
    new EditorActions$DeleteEndLineAction("delete-end-line");
    ACTION_DeleteWord =
    new EditorActions$DeleteWordAction("delete-word");
    ACTION_DeleteBeginWord =
    new EditorActions$DeleteBeginWordAction("delete-begin-word");

    // indenting
    ACTION_IndentBlock =
    new EditorActions$IndentBlockAction("indent-block");
    ACTION_OutdentBlock =
    new EditorActions$OutdentBlockAction("outdent-block");
    ACTION_SmartIndent =
    new EditorActions$SmartIndentAction("smart-indent");
    ACTION_SmartBackspace =
    new EditorActions$SmartBackspaceAction("smart-backspace");

    ACTION_Undo =
    new EditorActions$UndoAction("undo");
    ACTION_Redo =
    new EditorActions$RedoAction("redo");

    // case change
    ACTION_UpperCase =
    new EditorActions$UpperCaseAction("upper-case");
    ACTION_LowerCase =
    new EditorActions$LowerCaseAction("lower-case");
    ACTION_ToggleCase =
    new EditorActions$ToggleCaseAction("toggle-case");
    ACTION_UpperCaseWord =
    new EditorActions$ChangeWordCaseAction("upper-case-word",
                                           true);
    ACTION_LowerCaseWord =
    new EditorActions$ChangeWordCaseAction("lower-case-word",
                                           false);
    // editing
    ACTION_OpenLine =
    new EditorActions$OpenLineAction("open-line");
    ACTION_Cut =
    new EditorActions$CutAction();
    ACTION_Copy =
    new EditorActions$CopyAction();
    ACTION_Paste =
    new EditorActions$PasteAction();

    // searching
    ACTION_SearchDialog =
    new EditorActions$SearchDialogAction();
    ACTION_SearchAgain =
    new EditorActions$SearchAgainAction();
    ACTION_ReplaceDialog =
    new EditorActions$ReplaceDialogAction();

    // One class serves both searches. The flag is true for the forward search and false for the
    // reverse one.
    ACTION_IncrementalSearch =
    new EditorActions$IncrementalSearchAction("incremental-search",
                                              true);
    ACTION_ReverseIncrementalSearch =
    new EditorActions$IncrementalSearchAction("reverse-incremental-search",
                                              false);

    ACTION_Recenter =
    new EditorActions$RecenterAction("recenter");

    // printing
    ACTION_Print =
    new EditorActions$PrintAction("print");

    // other
    ACTION_InsertTab =
    new EditorActions$InsertTabAction("insert-tab");
    ACTION_TabKey =
    new EditorActions$TabKeyAction("tab-key");
    ACTION_UnTabKey =
    new EditorActions$UnTabKeyAction("untab-key");

    // testing
    ACTION_Test =
    new EditorActions$TestAction("test");

    ACTION_StripTrailingSpace =
    new EditorActions$StripTrailingSpaceAction("strip-trailing-spaces");

    ACTION_CommentLine =
    new EditorActions$CommentLineAction("comment-line");

    // One class serves both actions. The flag is true for "previous-indent" and false for
    // "previous-tab-stop".
    ACTION_PreviousIndent =
    new EditorActions$PreviousIndentAction("previous-indent", true);
    ACTION_PreviousTabStop =
    new EditorActions$PreviousIndentAction("previous-tab-stop", false);

    // This array is built last because it reads every field above. A field assigned after this
    // point would be stored here as null. The Ctrl-K action is created only here and has no field
    // of its own. The comma before the closing brace is legal Java and adds no element.
    customActions = new Action[] {
      new EditorActions$SetControlKAction(), // Ctrl-K action
      ACTION_Forward, ACTION_Backward, ACTION_Up, ACTION_Down,
      ACTION_BeginWord, ACTION_EndWord, ACTION_PreviousWord, ACTION_NextWord,
      ACTION_BeginLine, ACTION_EndLine, ACTION_TopOfScreen, ACTION_BottomOfScreen,
      ACTION_PageUp, ACTION_PageDown, ACTION_Begin, ACTION_End,
      ACTION_ScrollUp, ACTION_ScrollDown, ACTION_GotoLineDialog, ACTION_MatchBrace,
      ACTION_SetBookmark0, ACTION_SetBookmark1, ACTION_SetBookmark2, ACTION_SetBookmark3,
      ACTION_SetBookmark4, ACTION_SetBookmark5, ACTION_SetBookmark6, ACTION_SetBookmark7,
      ACTION_SetBookmark8, ACTION_SetBookmark9,
      ACTION_GotoBookmark0, ACTION_GotoBookmark1, ACTION_GotoBookmark2, ACTION_GotoBookmark3,
      ACTION_GotoBookmark4, ACTION_GotoBookmark5, ACTION_GotoBookmark6, ACTION_GotoBookmark7,
      ACTION_GotoBookmark8, ACTION_GotoBookmark9,
      ACTION_SelectionForward, ACTION_SelectionBackward, ACTION_SelectionUp, ACTION_SelectionDown,
      ACTION_SelectionBeginWord, ACTION_SelectionEndWord, ACTION_SelectionPreviousWord,
      ACTION_SelectionNextWord, ACTION_SelectionBeginLine, ACTION_SelectionEndLine,
      ACTION_SelectionTopOfScreen, ACTION_SelectionBottomOfScreen,
      ACTION_SelectionPageUp, ACTION_SelectionPageDown, ACTION_SelectionBegin, ACTION_SelectionEnd,
      ACTION_SelectWord, ACTION_SelectLine, ACTION_SelectAll,
      ACTION_ToggleInsertMode, ACTION_DeletePrevChar, ACTION_DeleteNextChar,
      ACTION_DeleteSelection, ACTION_DeleteLine, ACTION_DeleteBeginLine,
      ACTION_DeleteEndLine, ACTION_DeleteWord, ACTION_DeleteBeginWord,
      ACTION_IndentBlock, ACTION_OutdentBlock, ACTION_SmartIndent, ACTION_SmartBackspace,
      ACTION_Undo, ACTION_Redo,
      ACTION_UpperCase, ACTION_LowerCase, ACTION_ToggleCase, ACTION_LowerCaseWord, ACTION_UpperCaseWord,
      ACTION_OpenLine, ACTION_Cut, ACTION_Copy, ACTION_Paste,
      ACTION_SearchDialog, ACTION_SearchAgain, ACTION_ReplaceDialog,
      ACTION_IncrementalSearch, ACTION_ReverseIncrementalSearch, ACTION_Recenter,
      ACTION_Print, ACTION_TabKey, ACTION_UnTabKey, ACTION_InsertTab, ACTION_Test,
      ACTION_StripTrailingSpace, ACTION_CommentLine, ACTION_PreviousIndent, ACTION_PreviousTabStop,
    };
  }

  /**
   * Returns the shared array itself, not a copy, so a change to any element is seen by every later
   * caller.
   */
  public static Action[] getActions() {
    return customActions;
  }

}
