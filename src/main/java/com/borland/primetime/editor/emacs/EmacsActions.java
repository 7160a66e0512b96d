package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorActions$BeginLineAction;
import com.borland.primetime.editor.EditorActions$BeginWordAction;
import com.borland.primetime.editor.EditorActions$DeleteNextCharAction;
import com.borland.primetime.editor.EditorActions$DownAction;
import com.borland.primetime.editor.EditorActions$EndLineAction;
import com.borland.primetime.editor.EditorActions$EndWordAction;
import com.borland.primetime.editor.EditorActions$NextVisualPositionAction;
import com.borland.primetime.editor.EditorActions$PageDownAction;
import com.borland.primetime.editor.EditorActions$PageLeftAction;
import com.borland.primetime.editor.EditorActions$PageRightAction;
import com.borland.primetime.editor.EditorActions$PageUpAction;
import com.borland.primetime.editor.EditorActions$RecenterAction;
import com.borland.primetime.editor.EditorActions$SmartBackspaceAction;
import com.borland.primetime.editor.EditorActions$SmartIndentAction;
import com.borland.primetime.editor.EditorActions$TabKeyAction;
import com.borland.primetime.editor.EditorActions$UndoAction;
import com.borland.primetime.editor.EditorActions$UpAction;

import javax.swing.Action;
import javax.swing.SwingConstants;
import javax.swing.text.TextAction;

/**
 * Registry of the Emacs-style editor actions. Each action is one shared static instance, so
 * per-pane state is fetched through getStateInfo on every call rather than kept in the action.
 */
public class EmacsActions extends EditorActions implements EmacsActionNames {

  /**
   * The prefix actions only swap the pane's keymap; the key pressed after them is resolved in the
   * "Control-X" or "Escape" keymap.
   */
  public static EditorAction ACTION_SetControlX = new EmacsActions$SetControlXAction("control-x");
  public static EditorAction ACTION_SetEscKey = new EmacsActions$SetEscKeyAction("escape");
  public static EditorAction ACTION_KeyboardQuit = new EmacsActions$KeyboardQuitAction("keyboard-quit");
  public static EditorAction ACTION_Undo = new EditorActions$UndoAction("undo");
  public static EditorAction ACTION_SetMark = new EmacsActions$SetMarkAction("set-mark");
  public static EditorAction ACTION_ExchangePointAndMark = new EmacsActions$ExchangePointAndMarkAction("exchange-point-and-mark");
  public static EditorAction ACTION_MarkPage = new EmacsActions$MarkPageAction("mark-page");
  /**
   * mark-whole-buffer reuses MarkPageAction, so both names behave identically: mark at document
   * end, caret at offset 0.
   */
  public static EditorAction ACTION_MarkWholeBuffer = new EmacsActions$MarkPageAction("mark-whole-buffer");
  public static EditorAction ACTION_ForwardChar = new EditorActions$NextVisualPositionAction("foward-char", false, SwingConstants.EAST);
  public static EditorAction ACTION_BackwardChar = new EditorActions$NextVisualPositionAction("backward-char", false, SwingConstants.WEST);
  public static EditorAction ACTION_PreviousLine = new EditorActions$UpAction("previous-line", false);
  public static EditorAction ACTION_NextLine = new EditorActions$DownAction("next-line", false);
  public static EditorAction ACTION_ForwardWord = new EditorActions$EndWordAction("forward-word", false);
  public static EditorAction ACTION_BackwardWord = new EditorActions$BeginWordAction("backward-word", false);
  public static EditorAction ACTION_BeginLine = new EditorActions$BeginLineAction("beginning-of-line", false);
  public static EditorAction ACTION_EndLine = new EditorActions$EndLineAction("end-of-line", false);
  public static EditorAction ACTION_ScrollUp = new EditorActions$PageUpAction("scroll-up", false);
  public static EditorAction ACTION_ScrollDown = new EditorActions$PageDownAction("scroll-down", false);
  public static EditorAction ACTION_ScrollLeft = new EditorActions$PageLeftAction("scroll-left");
  public static EditorAction ACTION_ScrollRight = new EditorActions$PageRightAction("scroll-right");
  /**
   * extendSelection is false for both buffer jumps, so they move the caret without selecting; the
   * old caret position still becomes the mark.
   */
  public static EditorAction ACTION_BeginBuffer = new EmacsActions$BeginBufferAction("beginning-of-buffer", false);
  public static EditorAction ACTION_EndBuffer = new EmacsActions$EndBufferAction("end-of-buffer", false);
  public static EditorAction ACTION_BackToIndentation = new EmacsActions$BackToIndentationAction("back-to-indentation");
  public static EditorAction ACTION_Recenter = new EditorActions$RecenterAction("recenter");
  public static EditorAction ACTION_DeleteChar = new EditorActions$DeleteNextCharAction("delete-char");
  public static EditorAction ACTION_DeleteBackwardChar = new EditorActions$SmartBackspaceAction("delete-backward-char");
  public static EditorAction ACTION_KillWord = new EmacsActions$KillWordAction("kill-word");
  public static EditorAction ACTION_BackwardKillWord = new EmacsActions$BackwardKillWordAction("backward-kill-word");
  public static EditorAction ACTION_KillLine = new EmacsActions$KillLineAction("kill-line");
  /**
   * kill-region and clipboard-kill-region are constructed identically (delete and copy to the
   * system clipboard), as are the two save variants (copy only).
   */
  public static EditorAction ACTION_KillRegion = new EmacsActions$KillRegionAction("kill-region", true, true);
  public static EditorAction ACTION_KillRingSave = new EmacsActions$KillRegionAction("kill-ring-save", false, true);
  public static EditorAction ACTION_Yank = new EmacsActions$YankAction("yank", false);
  public static EditorAction ACTION_YankPop = new EmacsActions$YankPopAction("yank-pop");
  public static EditorAction ACTION_ClipboardKillRegion = new EmacsActions$KillRegionAction("clipboard-kill-region", true, true);
  public static EditorAction ACTION_ClipboardKillRingSave = new EmacsActions$KillRegionAction("clipboard-kill-ring-save", false, true);
  /**
   * Only clipboard-yank pastes from the system clipboard; plain yank inserts the current KillRing
   * entry.
   */
  public static EditorAction ACTION_ClipboardYank = new EmacsActions$YankAction("clipboard-yank", true);
  public static EditorAction ACTION_DeleteHorizontalSpace = new EmacsActions$DeleteHorizontalSpaceAction("delete-horizontal-space");
  public static EditorAction ACTION_DeleteBlankLines = new EmacsActions$DeleteBlankLinesAction("delete-blank-lines");
  public static EditorAction ACTION_Newline = new EditorActions$SmartIndentAction("newline");
  public static EditorAction ACTION_OpenLine = new EmacsActions$OpenLineAction("open-line");
  public static EditorAction ACTION_IndentForTabCommand = new EditorActions$TabKeyAction("indent-for-tab-command");
  /**
   * The flag is toLowerCase, so true gives downcase and false gives upcase; the region variants
   * below follow the same rule.
   */
  public static EditorAction ACTION_DowncaseWord = new EmacsActions$ChangeCaseWordAction("downcase-word", true);
  public static EditorAction ACTION_UpcaseWord = new EmacsActions$ChangeCaseWordAction("upcase-word", false);
  public static EditorAction ACTION_CapitalizeWord = new EmacsActions$CapitalizeWordAction("capitalize-word");
  public static EditorAction ACTION_TransposeChars = new EmacsActions$TransposeCharsAction("transpose-chars");
  public static EditorAction ACTION_TransposeWords = new EmacsActions$TransposeWordsAction("transpose-words");
  public static EditorAction ACTION_TransposeLines = new EmacsActions$TransposeLinesAction("transpose-lines");
  public static EditorAction ACTION_UpcaseRegion = new EmacsActions$ChangeCaseRegionAction("upcase-region", false);
  public static EditorAction ACTION_DowncaseRegion = new EmacsActions$ChangeCaseRegionAction("downcase-region", true);
  public static EditorAction ACTION_IndentRegion = new EmacsActions$IndentRegionAction("indent-block");

  /**
   * Actions layered over the base editor set. Order here does not matter for lookup; getActions
   * merges the two lists by each action's Action.NAME.
   */
  public static final Action[] customActions = {

    // standard actions
    EditorActions.ACTION_ToggleInsertMode,

    // EmacsActions
    EmacsActions.ACTION_SetControlX,
    EmacsActions.ACTION_SetEscKey,
    EmacsActions.ACTION_KeyboardQuit,
    EmacsActions.ACTION_Undo,
    EmacsActions.ACTION_SetMark,
    EmacsActions.ACTION_ExchangePointAndMark,
    EmacsActions.ACTION_MarkPage,
    EmacsActions.ACTION_MarkWholeBuffer,
    EmacsActions.ACTION_ForwardChar,
    EmacsActions.ACTION_BackwardChar,
    EmacsActions.ACTION_PreviousLine,
    EmacsActions.ACTION_NextLine,
    EmacsActions.ACTION_ScrollUp,
    EmacsActions.ACTION_ScrollDown,
    EmacsActions.ACTION_ScrollLeft,
    EmacsActions.ACTION_ScrollRight,
    EmacsActions.ACTION_Recenter,
    EmacsActions.ACTION_BeginBuffer,
    EmacsActions.ACTION_EndBuffer,
    EmacsActions.ACTION_ForwardWord,
    EmacsActions.ACTION_BackwardWord,
    EmacsActions.ACTION_BeginLine,
    EmacsActions.ACTION_EndLine,
    EmacsActions.ACTION_BackToIndentation,

    // selection handling (standard actions)
    EditorActions.ACTION_SelectionForward,
    EditorActions.ACTION_SelectionBackward,
    EditorActions.ACTION_SelectionUp,
    EditorActions.ACTION_SelectionDown,

    EditorActions.ACTION_GotoLineDialog,

    // text manipulation
    EmacsActions.ACTION_DeleteChar,
    EmacsActions.ACTION_DeleteBackwardChar,
    EmacsActions.ACTION_KillWord,
    EmacsActions.ACTION_BackwardKillWord,
    EmacsActions.ACTION_KillLine,
    EmacsActions.ACTION_KillRegion,
    EmacsActions.ACTION_KillRingSave,
    EmacsActions.ACTION_Yank,
    EmacsActions.ACTION_YankPop,
    EmacsActions.ACTION_ClipboardKillRegion,
    EmacsActions.ACTION_ClipboardKillRingSave,
    EmacsActions.ACTION_ClipboardYank,
    EmacsActions.ACTION_DeleteHorizontalSpace,
    EmacsActions.ACTION_DeleteBlankLines,
    EmacsActions.ACTION_Newline,
    EmacsActions.ACTION_OpenLine,
    EmacsActions.ACTION_IndentForTabCommand,
    EditorActions.ACTION_UnTabKey,
    EmacsActions.ACTION_DowncaseWord,
    EmacsActions.ACTION_UpcaseWord,
    EmacsActions.ACTION_CapitalizeWord,
    EmacsActions.ACTION_TransposeChars,
    EmacsActions.ACTION_TransposeWords,
    EmacsActions.ACTION_TransposeLines,
    EmacsActions.ACTION_DowncaseRegion,
    EmacsActions.ACTION_UpcaseRegion,
    EmacsActions.ACTION_IndentRegion,

    // misc standard actions
    EditorActions.ACTION_MatchBrace,
    EditorActions.ACTION_IncrementalSearch,
    EditorActions.ACTION_ReverseIncrementalSearch,
    EditorActions.ACTION_ReplaceDialog,
  };

  /**
   * TextAction.augmentList merges by Action.NAME, and an entry in customActions replaces a base
   * action with the same name. A new array is built on every call.
   */
  public static Action[] getActions() {
    return TextAction.augmentList(EditorActions.getActions(), customActions);
  }
}
