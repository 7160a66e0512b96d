/*
 * Collects Emacs-style editor command names as string constants, each a lowercase hyphenated
 * phrase such as "kill-line"; by extending EditorActionNames, one type offers both these names and
 * the inherited ones.
 */
package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorActionNames;

/**
  * Emacs names for the editor actions.
  */
public interface EmacsActionNames extends EditorActionNames {
  /**
   * Interface fields are implicitly public, static and final, and each string here is a
   * compile-time constant, so classes compiled against it keep their own copy of the text and must
   * be recompiled if a value changes.
   */
  public final static String countLinesPageAction = "count-lines-page";
  public final static String indentRegionAction = "indent-region";
  public final static String upcaseRegionAction = "upcase-region";
  public final static String downcaseRegionAction = "downcase-region";
  public final static String transposeLinesAction = "transpose-lines";
  public final static String transposeWordsAction = "transpose-words";
  public final static String transposeCharsAction = "transpose-chars";
  public final static String capitalizeWordAction = "capitalize-word";
  public final static String upcaseWordAction = "upcase-word";
  public final static String downcaseWordAction = "downcase-word";
  public final static String indentForTabCommandAction = "indent-for-tab-command";
  public final static String openLineAction = "open-line";
  public final static String newlineAction = "newline";
  public final static String deleteBlankLinesAction = "delete-blank-lines";
  public final static String deleteHorizontalSpaceAction = "delete-horizontal-space";
  /**
   * Each clipboard-* value is distinct from its plain counterpart (kill-region, kill-ring-save,
   * yank), so the two sets can be told apart by name.
   */
  public final static String clipboardKillRegionAction = "clipboard-kill-region";
  public final static String clipboardKillRingSaveAction = "clipboard-kill-ring-save";
  public final static String clipboardYankAction = "clipboard-yank";
  public final static String overwriteModeAction = "overwrite-mode";
  public final static String yankPopAction = "yank-pop";
  public final static String yankAction = "yank";
  public final static String killRingSaveAction = "kill-ring-save";
  public final static String killRegionAction = "kill-region";
  public final static String killLineAction = "kill-line";
  public final static String backwardKillWordAction = "backward-kill-word";
  public final static String killWordAction = "kill-word";
  public final static String deleteBackwardCharAction = "delete-backward-char";
  public final static String deleteCharAction = "delete-char";
  public final static String backToIndentationAction = "back-to-indentation";
  /**
   * Field names and values need not match word for word: endBufferAction holds "end-of-buffer",
   * and a lookup by name uses the string, not the field name.
   */
  public final static String endBufferAction = "end-of-buffer";
  public final static String beginBufferAction = "beginning-of-buffer";
  public final static String scrollRightAction = "scroll-right";
  public final static String scrollLeftAction = "scroll-left";
  public final static String scrollDownAction = "scroll-down";
  public final static String scrollUpAction = "scroll-up";
  public final static String endLineAction = "end-of-line";
  public final static String beginLineAction = "beginning-of-line";
  public final static String backwardWordAction = "backward-word";
  public final static String forwardWordAction = "forward-word";
  public final static String nextLineAction = "next-line";
  public final static String previousLineAction = "previous-line";
  public final static String backwardCharAction = "backward-char";
  public final static String forwardCharAction = "foward-char";
  public final static String markWholeBufferAction = "mark-whole-buffer";
  public final static String markPageAction = "mark-page";
  public final static String exchangePointAndMarkAction = "exchange-point-and-mark";
  public final static String setMarkAction = "set-mark";
  public final static String keyboardQuitAction = "keyboard-quit";
  /**
   * Unlike the command names above, these last two values name keys, escape and control-x, rather
   * than an editing command.
   */
  public final static String setEscKeyAction = "escape";
  public final static String setControlXAction = "control-x";
}
