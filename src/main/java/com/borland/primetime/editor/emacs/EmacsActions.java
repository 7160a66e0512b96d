/*
 * Emacs-style editing commands for an editor pane, built as named Swing actions and merged with
 * the base editor action set by getActions. Most commands find their pane with getEditorTarget.
 * They read or change the Emacs mark and mode kept in the state object that getStateInfo returns
 * for that pane. The kill, yank and yank-pop commands also share the static KillRing fields. A
 * kill joins the current kill-ring entry when the caret sits at KillRing.activeKillPosition. A
 * yank sets the mark at the start of the inserted text and sets KillRing.activeYank, so yank-pop
 * can replace the text between mark and caret. Edits run between startUndoGroup and endUndoGroup
 * so one undo reverts the whole command, and most edit commands beep on a BadLocationException.
 */
package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TextAction;
import javax.swing.text.Utilities;

/**
 * Each action is one static instance shared by every pane, so per-pane data lives in the state
 * object from getStateInfo and kill data lives in the static KillRing, never in the action
 * objects.
 */
public class EmacsActions extends EditorActions implements EmacsActionNames {

  /**
   * Marks the kill actions: consecutive kills join into one kill-ring entry.
   */
  public interface EmacsKillAction {
  }

  /**
   * Marks the yank actions: yank-pop works only right after one of them.
   */
  public interface EmacsYankAction {
  }

  /**
   * Installs the "Control-X" keymap on the pane, so the next key is looked up in that prefix
   * keymap.
   */
  public static EditorAction ACTION_SetControlX = new SetControlXAction("control-x");
  public static EditorAction ACTION_SetEscKey = new SetEscKeyAction("escape");
  public static EditorAction ACTION_KeyboardQuit = new KeyboardQuitAction("keyboard-quit");
  /**
   * Undo, the motions, recenter, delete-char, newline and indent-for-tab reuse the base
   * EditorActions classes under Emacs command names.
   */
  public static EditorAction ACTION_Undo = new EditorActions.UndoAction("undo");
  public static EditorAction ACTION_SetMark = new SetMarkAction("set-mark");
  public static EditorAction ACTION_ExchangePointAndMark = new ExchangePointAndMarkAction("exchange-point-and-mark");
  /**
   * mark-page and mark-whole-buffer are two instances of the same class, so both mark the whole
   * document.
   */
  public static EditorAction ACTION_MarkPage = new MarkPageAction("mark-page");
  public static EditorAction ACTION_MarkWholeBuffer = new MarkPageAction("mark-whole-buffer");
  public static EditorAction ACTION_ForwardChar = new EditorActions.NextVisualPositionAction("foward-char", false, SwingConstants.EAST);
  public static EditorAction ACTION_BackwardChar = new EditorActions.NextVisualPositionAction("backward-char", false, SwingConstants.WEST);
  public static EditorAction ACTION_PreviousLine = new EditorActions.UpAction("previous-line", false);
  public static EditorAction ACTION_NextLine = new EditorActions.DownAction("next-line", false);
  public static EditorAction ACTION_ForwardWord = new EditorActions.EndWordAction("forward-word", false);
  public static EditorAction ACTION_BackwardWord = new EditorActions.BeginWordAction("backward-word", false);
  public static EditorAction ACTION_BeginLine = new EditorActions.BeginLineAction("beginning-of-line", false);
  public static EditorAction ACTION_EndLine = new EditorActions.EndLineAction("end-of-line", false);
  public static EditorAction ACTION_ScrollUp = new EditorActions.PageUpAction("scroll-up", false);
  public static EditorAction ACTION_ScrollDown = new EditorActions.PageDownAction("scroll-down", false);
  public static EditorAction ACTION_ScrollLeft = new EditorActions.PageLeftAction("scroll-left");
  public static EditorAction ACTION_ScrollRight = new EditorActions.PageRightAction("scroll-right");
  public static EditorAction ACTION_BeginBuffer = new BeginBufferAction("beginning-of-buffer", false);
  public static EditorAction ACTION_EndBuffer = new EndBufferAction("end-of-buffer", false);
  public static EditorAction ACTION_BackToIndentation = new BackToIndentationAction("back-to-indentation");
  public static EditorAction ACTION_Recenter = new EditorActions.RecenterAction("recenter");
  public static EditorAction ACTION_DeleteChar = new EditorActions.DeleteNextCharAction("delete-char");
  public static EditorAction ACTION_DeleteBackwardChar = new EditorActions.SmartBackspaceAction("delete-backward-char");
  public static EditorAction ACTION_KillWord = new KillWordAction("kill-word");
  public static EditorAction ACTION_BackwardKillWord = new BackwardKillWordAction("backward-kill-word");
  public static EditorAction ACTION_KillLine = new KillLineAction("kill-line");
  /**
   * kill-region and clipboard-kill-region are built with identical flags, so both delete the
   * region, push it on the kill ring and copy it to the system clipboard.
   */
  public static EditorAction ACTION_KillRegion = new KillRegionAction("kill-region", true, true);
  /**
   * kill-ring-save keeps the text in the document (deleteSource false) but still copies it to the
   * clipboard and the kill ring.
   */
  public static EditorAction ACTION_KillRingSave = new KillRegionAction("kill-ring-save", false, true);
  public static EditorAction ACTION_Yank = new YankAction("yank", false);
  public static EditorAction ACTION_YankPop = new YankPopAction("yank-pop");
  public static EditorAction ACTION_ClipboardKillRegion = new KillRegionAction("clipboard-kill-region", true, true);
  public static EditorAction ACTION_ClipboardKillRingSave = new KillRegionAction("clipboard-kill-ring-save", false, true);
  /**
   * With fromClipboard true this yank pastes from the system clipboard instead of taking the
   * kill-ring entry.
   */
  public static EditorAction ACTION_ClipboardYank = new YankAction("clipboard-yank", true);
  public static EditorAction ACTION_DeleteHorizontalSpace = new DeleteHorizontalSpaceAction("delete-horizontal-space");
  public static EditorAction ACTION_DeleteBlankLines = new DeleteBlankLinesAction("delete-blank-lines");
  public static EditorAction ACTION_Newline = new EditorActions.SmartIndentAction("newline");
  public static EditorAction ACTION_OpenLine = new OpenLineAction("open-line");
  public static EditorAction ACTION_IndentForTabCommand = new EditorActions.TabKeyAction("indent-for-tab-command");
  /**
   * The flag is toLowerCase, so true gives downcase and false gives upcase.
   */
  public static EditorAction ACTION_DowncaseWord = new ChangeCaseWordAction("downcase-word", true);
  public static EditorAction ACTION_UpcaseWord = new ChangeCaseWordAction("upcase-word", false);
  public static EditorAction ACTION_CapitalizeWord = new CapitalizeWordAction("capitalize-word");
  public static EditorAction ACTION_TransposeChars = new TransposeCharsAction("transpose-chars");
  public static EditorAction ACTION_TransposeWords = new TransposeWordsAction("transpose-words");
  public static EditorAction ACTION_TransposeLines = new TransposeLinesAction("transpose-lines");
  public static EditorAction ACTION_UpcaseRegion = new ChangeCaseRegionAction("upcase-region", false);
  public static EditorAction ACTION_DowncaseRegion = new ChangeCaseRegionAction("downcase-region", true);
  /**
   * Registered under the name "indent-block", which is the name key bindings must use.
   */
  public static EditorAction ACTION_IndentRegion = new IndentRegionAction("indent-block");

  /**
   * Actions in this list override base actions of the same name when getActions merges the two
   * lists.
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
   * TextAction.augmentList keeps the base actions and replaces any whose Action.NAME matches an
   * entry of customActions, adding the rest.
   */
  public static Action[] getActions() {
    return TextAction.augmentList(EditorActions.getActions(), customActions);
  }

  /**
   * Moves the caret to the first character on its line that is neither a space nor a tab.
   */
  public static class BackToIndentationAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          Document document = editorPane.getDocument();
          Element root = document.getDefaultRootElement();
          // The caret's line is the child element of the default root that contains the caret
          // offset.
          Element line = root.getElement(root.getElementIndex(caretPosition));
          int indentPosition = line.getStartOffset();
          // The length includes the line's trailing newline, so a normal line is never empty; the
          // guard keeps getText from being asked for zero or fewer characters.
          int lineLength = line.getEndOffset() - indentPosition;
          if (lineLength <= 0) return;

          Segment seg = new Segment();
          // The Segment may point into the document's own array, so the loop indexes from
          // seg.offset and subtracts it again to get a line-relative column.
          document.getText(line.getStartOffset(), lineLength, seg);
          for (int i = seg.offset; i < seg.offset + seg.count; i++) {
            char ch = seg.array[i];
            // The newline also stops the scan, so on a line of only blanks the caret goes to the
            // end of the blanks. For a line "   \n" starting at 10, the scan stops at column 3 and
            // the caret moves to 13.
            if (ch != ' ' && ch != '\t') {
              // For a line starting at 100 with a tab, two spaces and then text, the first text
              // character is at column 3, giving offset 103.
              indentPosition = line.getStartOffset() + i - seg.offset;
              break;
            }
          }

          editorPane.setCaretPosition(indentPosition);
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public BackToIndentationAction(String actionName) {
      super(actionName);
    }
  }

  /**
   * Kills from the start of the word before the caret up to the caret.
   */
  public static class BackwardKillWordAction extends EmacsAction implements EmacsKillAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          int startWord = TextUtilities.getWordStart(editorPane, caretPosition);
          // When the caret is already at a word start there is nothing to kill and the kill ring
          // is untouched.
          if (caretPosition != startWord) {
            // The previous kill ended where this one starts, so the text is put in front of the
            // current entry rather than starting a new one.
            if (KillRing.activeKillPosition == caretPosition) {
              KillRing.addPrevious(editorPane.getText(startWord, caretPosition - startWord));
            }
            else {
              KillRing.add(editorPane.getText(startWord, caretPosition - startWord));
            }
            // Set in both branches because the caret moves back to startWord; a repeated backward
            // kill then starts at this offset and joins the same entry. With the caret at 20 and a
            // word start of 15, five characters go and the caret and activeKillPosition both
            // become 15.
            KillRing.activeKillPosition = startWord;
            // Removal and caret move form one undo step.
            editorPane.startUndoGroup();
            editorPane.getDocument().remove(startWord, caretPosition - startWord);
            editorPane.setCaretPosition(startWord);
            editorPane.endUndoGroup();
          }

        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public BackwardKillWordAction(String actionName) {
      super(actionName);
    }
  }

  public static class BeginBufferAction extends EmacsAction {
    /**
     * True moves the caret with moveCaretPosition and keeps the selection anchor, so the selection
     * grows; false collapses the selection with setCaretPosition.
     */
    private boolean extendSelection;

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null) {
        try {
          // The old caret becomes the mark before moving, so exchange-point-and-mark can jump back
          // to where the command started.
          getStateInfo(editorPane).setEmacsMark(editorPane.getCaretPosition());
          if (extendSelection) {
            editorPane.moveCaretPosition(0);
          }
          else {
            editorPane.setCaretPosition(0);
          }
          // Shows the same status message, number 0 of ErrorMessages, that set-mark and
          // end-of-buffer show.
          EditorManager.showStatusMessage(editorPane, ErrorMessages.getMessage(0), false, true);
        }
        catch (BadLocationException ble) {
          // Mark and status failures are only printed here, unlike the edit commands, which beep.
          ble.printStackTrace();
        }
      }
    }

    public BeginBufferAction(String actionName, boolean extendSelection) {
      super(actionName);
      this.extendSelection = extendSelection;
    }
  }

  /**
   * Lowercases the text from the caret to the end of the word and uppercases its first character.
   * It starts at the caret, not the word start, so with the caret before "C" in "abCD" the result
   * is "abCd".
   */
  public static class CapitalizeWordAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          int endWord = TextUtilities.getWordEnd(editorPane, caretPosition);
          // Nothing happens when the caret is at the word end; otherwise the text has at least one
          // character, so text[0] exists.
          if (caretPosition < endWord) {
            Document document = editorPane.getDocument();
            char[] text = document.getText(caretPosition, endWord - caretPosition).toLowerCase().toCharArray();
            text[0] = Character.toUpperCase(text[0]);
            String newText = new String(text);
            editorPane.startUndoGroup();
            document.remove(caretPosition, endWord - caretPosition);
            document.insertString(caretPosition, newText, null);
            // The caret ends past the word, so repeating the command works through the following
            // words.
            editorPane.setCaretPosition(endWord);
            editorPane.endUndoGroup();
          }
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public CapitalizeWordAction(String actionName) {
      super(actionName);
    }
  }

  public static class ChangeCaseRegionAction extends EmacsAction {
    /**
     * True lowercases the region, false uppercases it.
     */
    private boolean toLowerCase;

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          // The region runs between the Emacs mark and the caret in either order; an empty region
          // changes nothing.
          int mark = getStateInfo(editorPane).getEmacsMark();
          if (caretPosition != mark) {
            Document document = editorPane.getDocument();
            int start = mark < caretPosition ? mark : caretPosition;
            int end = mark < caretPosition ? caretPosition : mark;
            // The whole region is read, removed and inserted again in its new case inside one undo
            // group.
            String text = document.getText(start, end - start);
            String newText = toLowerCase ? text.toLowerCase() : text.toUpperCase();
            editorPane.startUndoGroup();
            document.remove(start, end - start);
            document.insertString(start, newText, null);
            // When the mark is before the caret the mark is set again to its old offset. When the
            // caret was at the region start it is put back there after the insert at that offset.
            if (mark < caretPosition) {
              getStateInfo(editorPane).setEmacsMark(mark);
            }
            else {
              editorPane.setCaretPosition(caretPosition);
            }
            editorPane.endUndoGroup();
          }
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public ChangeCaseRegionAction(String actionName, boolean toLowerCase) {
      super(actionName);
      this.toLowerCase = toLowerCase;
    }
  }

  public static class ChangeCaseWordAction extends EmacsAction {
    /**
     * True lowercases the word, false uppercases it.
     */
    private boolean toLowerCase;

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          // Only the part of the word from the caret to its end changes case; with the caret at
          // the word end nothing happens.
          int endWord = TextUtilities.getWordEnd(editorPane, caretPosition);
          if (caretPosition < endWord) {
            Document document = editorPane.getDocument();
            String text = document.getText(caretPosition, endWord - caretPosition);
            String newText = toLowerCase ? text.toLowerCase() : text.toUpperCase();
            editorPane.startUndoGroup();
            document.remove(caretPosition, endWord - caretPosition);
            document.insertString(caretPosition, newText, null);
            editorPane.setCaretPosition(endWord);
            editorPane.endUndoGroup();
          }
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public ChangeCaseWordAction(String actionName, boolean toLowerCase) {
      super(actionName);
      this.toLowerCase = toLowerCase;
    }
  }

  public static class DefaultControlXAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);

      if (editorPane != null) {
      }
    }

    public DefaultControlXAction() {
      super("foo");
    }
  }

  /**
   * Handles three cases. On a lone blank line it deletes that line. On a blank line next to other
   * blank lines it deletes the blank runs above and below and keeps the current one. On a
   * non-blank line it deletes the run of blank lines just below.
   */
  public static class DeleteBlankLinesAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);

      if (editorPane != null && editorPane.isEditable()) {
        try {
          Document doc = editorPane.getDocument();
          Element rootElement = doc.getDefaultRootElement();
          int caretPosition = editorPane.getCaretPosition();
          int caretLine = rootElement.getElementIndex(caretPosition);
          int elementCount = rootElement.getElementCount();
          Element currentElement = rootElement.getElement(caretLine);
          if (TextUtilities.isBlankLine(editorPane, currentElement)) {
            int prevLine = caretLine - 1;
            int nextLine = caretLine + 1;
            // The post-decrement and post-increment leave prevLine and nextLine one step beyond
            // the fetched neighbours, ready for the run scans below.
            Element prevElement = prevLine >= 0 ? rootElement.getElement(prevLine--) : null;
            Element nextElement = nextLine < elementCount ? rootElement.getElement(nextLine++) : null;
            boolean prevBlank = prevElement != null && TextUtilities.isBlankLine(editorPane, prevElement);
            boolean nextBlank = nextElement != null && TextUtilities.isBlankLine(editorPane, nextElement);
            // For "a\n\nb" with the caret on the empty second line (offsets 2 to 3), neither
            // neighbour is blank, so the two characters' range 2..3 is removed, leaving "a\nb".
            if (!prevBlank && !nextBlank) {
              // a single blank line
              int startText = currentElement.getStartOffset();
              // The last line's end offset is one past the document length, so it is clamped to
              // keep remove inside the document.
              int endText = Math.min(currentElement.getEndOffset(), doc.getLength());
              editorPane.startUndoGroup();
              doc.remove(startText, endText - startText);
              editorPane.endUndoGroup();
              return;
            }

            // A Position follows the current line's start through the removals; deleting the blank
            // lines above shifts it back by their total length.
            Position initialCaretPos = editorPane.getDocument().createPosition(currentElement.getStartOffset());
            editorPane.startUndoGroup();
            // The run below is removed first because its offsets come after the lines above;
            // removing it leaves the earlier offsets of the run above unchanged.
            if (nextBlank) {
              int startText = nextElement.getStartOffset();
              int endText = Math.min(nextElement.getEndOffset(), doc.getLength());

              // Extends endText line by line while lines stay blank; the first non-blank line ends
              // the run and is kept.
              while (nextLine < elementCount) {
                nextElement = rootElement.getElement(nextLine++);
                if (!TextUtilities.isBlankLine(editorPane, nextElement)) {
                  break;
                }
                endText = Math.min(nextElement.getEndOffset(), doc.getLength());
              }
              doc.remove(startText, endText - startText);
            }

            if (prevBlank) {
              int startText = prevElement.getStartOffset();
              // Lines above the current line are never the document's last line, so this end
              // offset needs no clamping.
              int endText = prevElement.getEndOffset();
              // Walks upward while lines stay blank, moving startText to each blank line's start,
              // so the whole run above is removed in one call.
              while (prevLine >= 0) {
                prevElement = rootElement.getElement(prevLine--);
                if (!TextUtilities.isBlankLine(editorPane, prevElement)) {
                  break;
                }
                startText = prevElement.getStartOffset();
              }
              doc.remove(startText, endText - startText);
            }
            editorPane.setCaretPosition(initialCaretPos.getOffset());
            editorPane.endUndoGroup();
          }
          else {
            // delete all following blank lines
            int nextLine = caretLine + 1;
            // On the last line there is nothing below, so the command does nothing.
            if (nextLine < elementCount) {
              Element nextElement = rootElement.getElement(nextLine++);
              // not blank
              if (!TextUtilities.isBlankLine(editorPane, nextElement)) {
                return;
              }
              // collect the run of blank lines
              int startText = nextElement.getStartOffset();
              int endText = Math.min(nextElement.getEndOffset(), doc.getLength());
              while (nextLine < elementCount) {
                nextElement = rootElement.getElement(nextLine++);
                if (!TextUtilities.isBlankLine(editorPane, nextElement)) {
                  break;
                }
                endText = Math.min(nextElement.getEndOffset(), doc.getLength());
              }
              editorPane.startUndoGroup();
              doc.remove(startText, endText - startText);
              // Removing text after the caret does not move its offset, so the caret is set back
              // to the offset read at the start.
              editorPane.setCaretPosition(caretPosition);
              editorPane.endUndoGroup();
            }
          }
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public DeleteBlankLinesAction(String actionName) {
      super(actionName);
    }
  }

  /**
   * Deletes the spaces and tabs on both sides of the caret within its line.
   */
  public static class DeleteHorizontalSpaceAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);

      if (editorPane != null && editorPane.isEditable()) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          int start = caretPosition;
          int end = caretPosition;
          Element line = TextUtilities.getLineElement(editorPane, caretPosition);
          int startLine = line.getStartOffset();
          // Reads the caret's line, clamped to the document length on the last line, so chars
          // covers at most the line and its newline.
          String lineText = editorPane.getText(startLine, Math.min(line.getEndOffset(), editorPane.getDocument().getLength()) - startLine);
          char[] chars = lineText.toCharArray();
          // Scans left from the character before the caret. start becomes the offset just after
          // the nearest non-blank; if the caret is at the line start, start stays at the caret.
          for (int i = caretPosition - startLine - 1; i >= 0; i--) {
            if (chars[i] != ' ' && chars[i] != '\t') {
              start = Math.min(startLine + i + 1, caretPosition);
              break;
            }
            // All characters from the line start to the caret are blank, so the run reaches the
            // line start.
            if (i == 0) start = startLine;
          }

          // Scans right from the caret to the first non-blank, which may be the line's newline. In
          // "foo   \t bar" at 0 with the caret at 5, start is 3 and end is 8, so five characters
          // go, leaving "foobar" with the caret at 3.
          for (int i = caretPosition - startLine; i < chars.length; i++) {
            if (chars[i] != ' ' && chars[i] != '\t') {
              end = startLine + i;
              break;
            }
          }
          if (start != end) {
            editorPane.startUndoGroup();
            editorPane.getDocument().remove(start, end - start);
            editorPane.setCaretPosition(start);
            editorPane.endUndoGroup();
          }
          // Replacing the selection with null deletes anything still selected and inserts nothing;
          // after the caret was set above, no selection remains.
          editorPane.replaceSelection(null);
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public DeleteHorizontalSpaceAction(String actionName) {
      super(actionName);
    }
  }

  public static class EndBufferAction extends EmacsAction {
    /**
     * Same meaning as in BeginBufferAction: true extends the selection, false collapses it.
     */
    private boolean extendSelection;

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null) {
        try {
          getStateInfo(editorPane).setEmacsMark(editorPane.getCaretPosition());
          // The caret goes to the document length, the offset after the last character.
          int docLength = editorPane.getDocument().getLength();
          if (extendSelection) {
            editorPane.moveCaretPosition(docLength);
          }
          else {
            editorPane.setCaretPosition(docLength);
          }
          EditorManager.showStatusMessage(editorPane, ErrorMessages.getMessage(0), false, true);
        }
        catch (BadLocationException ble) {
          ble.printStackTrace();
        }
      }
    }

    public EndBufferAction(String actionName, boolean extendSelection) {
      super(actionName);
      this.extendSelection = extendSelection;
    }
  }

  /**
   * Swaps the caret and the Emacs mark.
   */
  public static class ExchangePointAndMarkAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null) {
        try {
          // The caret is read before it moves so that the old value can become the new mark.
          int caretPosition = editorPane.getCaretPosition();
          editorPane.setCaretPosition(getStateInfo(editorPane).getEmacsMark());
          getStateInfo(editorPane).setEmacsMark(caretPosition);
        }
        catch (BadLocationException ble) {
          ble.printStackTrace();
        }
      }
    }

    public ExchangePointAndMarkAction(String actionName) {
      super(actionName);
    }
  }

  /**
   * Indents every line that the mark-to-caret region touches by one block indent.
   */
  public static class IndentRegionAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null) {
        try {
          if (!editorPane.isEditable() || !editorPane.isEnabled()) return;

          // The indent unit is one tab when the useTabChar option is set, otherwise getBlockIndent
          // spaces.
          String blockIndentText = "";
          if (EditorManager.isBooleanOptionValue("useTabChar")) {
            blockIndentText = "\t";
          }
          else {
            char[] indentText = new char[EditorManager.getBlockIndent()];
            for (int i = 0; i < indentText.length; i++) {
              indentText[i] = ' ';
            }
            blockIndentText = new String(indentText);
          }
          Document document = editorPane.getDocument();
          Element root = document.getDefaultRootElement();

          int caretPosition = editorPane.getCaretPosition();
          int mark = getStateInfo(editorPane).getEmacsMark();
          // An empty region indents nothing.
          if (caretPosition == mark) return;

          int start = caretPosition < mark ? caretPosition : mark;
          int end = caretPosition > mark ? caretPosition : mark;
          int line = root.getElementIndex(start);
          int endLine = root.getElementIndex(end);

          editorPane.startUndoGroup();
          int endLineOffset = root.getElement(endLine).getStartOffset();
          if (end != endLineOffset) {
            document.insertString(endLineOffset, blockIndentText, null);
          }
          // Working from the last line upward, each insertion only shifts text below the lines
          // still to be indented. Each start offset is read again from the root element just
          // before inserting.
          for (int i = endLine - 1; i >= line; i--) {
            document.insertString(root.getElement(i).getStartOffset(), blockIndentText, null);
          }
          editorPane.endUndoGroup();

        }

        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public IndentRegionAction(String actionName) {
      super(actionName);
    }
  }

  public static class KeyboardQuitAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null) {
        // Resets the pane state's mode field to 0 and beeps.
        getStateInfo(editorPane).mode = 0;
        editorPane.getToolkit().beep();
      }
    }

    public KeyboardQuitAction(String actionName) {
      super(actionName);
    }
  }

  /**
   * Kills from the caret to the end of the visual row, or the line break itself when the caret is
   * already at the row end.
   */
  public static class KillLineAction extends EmacsAction implements EmacsKillAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          // Utilities.getRowEnd uses the view's rows, so on a wrapped line it stops at the end of
          // the displayed row, not at the newline.
          int endLine = Utilities.getRowEnd(editorPane, caretPosition);
          if (caretPosition == endLine) {
            // at the end of the row, kill the line break
            endLine = Math.min(editorPane.getDocument().getLength(), endLine + 1);
          }
          if (caretPosition != endLine) {
            // The caret does not move after a forward kill, so repeated kills from the same offset
            // append to one entry. In "abc\ndef" with the caret at 0, the first kill takes "abc"
            // and the next takes "\n", giving the entry "abc\n".
            if (KillRing.activeKillPosition == caretPosition) {
              KillRing.addFollowing(editorPane.getText(caretPosition, endLine - caretPosition));
            }
            else {
              KillRing.add(editorPane.getText(caretPosition, endLine - caretPosition));
              KillRing.activeKillPosition = caretPosition;
            }

            editorPane.startUndoGroup();
            editorPane.getDocument().remove(caretPosition, endLine - caretPosition);
            editorPane.setCaretPosition(caretPosition);
            editorPane.endUndoGroup();
          }

        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public KillLineAction(String actionName) {
      super(actionName);
    }
  }

  public static class KillRegionAction extends EmacsAction implements EmacsKillAction {
    /**
     * True removes the region after saving it; false only saves it.
     */
    private boolean deleteSource;
    /**
     * True selects the region and copies it to the system clipboard before any kill-ring work.
     */
    private boolean copyToClipboard;

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          int mark = getStateInfo(editorPane).getEmacsMark();
          // With the caret at the mark the region is empty and nothing is saved or copied.
          if (caretPosition == mark) return;

          Document document = editorPane.getDocument();
          int start = mark < caretPosition ? mark : caretPosition;
          int end = mark < caretPosition ? caretPosition : mark;
          String text = document.getText(start, end - start);

          if (copyToClipboard) {
            // Selecting start to end is what copy() reads; the selection is collapsed again by the
            // later setCaretPosition calls.
            editorPane.setCaretPosition(start);
            editorPane.moveCaretPosition(end);
            editorPane.copy();
          }

          if (deleteSource) {
            // On a read-only pane the deleting variants do not touch the kill ring; only the
            // clipboard copy, if enabled, takes place.
            if (editorPane.isEditable()) {
              KillRing.add(text);
              // Region kills always start a new entry; a following forward kill from the region
              // start joins it.
              KillRing.activeKillPosition = start;
              editorPane.startUndoGroup();
              document.remove(start, end - start);
              editorPane.setCaretPosition(start);
              editorPane.endUndoGroup();
            }
          }
          else {
            KillRing.add(text);
            // -1 is never a caret offset, so the next kill cannot join this entry.
            KillRing.activeKillPosition = -1;
            editorPane.setCaretPosition(caretPosition);
          }
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public KillRegionAction(String actionName, boolean deleteSource, boolean copyToClipboard) {
      super(actionName);
      this.deleteSource = deleteSource;
      this.copyToClipboard = copyToClipboard;
    }
  }

  /**
   * Kills from the caret to the end of the word, joining the current entry when the caret is at
   * KillRing.activeKillPosition.
   */
  public static class KillWordAction extends EmacsAction implements EmacsKillAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          int endWord = TextUtilities.getWordEnd(editorPane, caretPosition);
          if (caretPosition != endWord) {
            if (KillRing.activeKillPosition == caretPosition) {
              KillRing.addFollowing(editorPane.getText(caretPosition, endWord - caretPosition));
            }
            else {
              KillRing.add(editorPane.getText(caretPosition, endWord - caretPosition));
              KillRing.activeKillPosition = caretPosition;
            }
            editorPane.startUndoGroup();
            editorPane.getDocument().remove(caretPosition, endWord - caretPosition);
            // The caret stays at its offset, so activeKillPosition still matches it for a
            // following kill.
            editorPane.setCaretPosition(caretPosition);
            editorPane.endUndoGroup();
          }

        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public KillWordAction(String actionName) {
      super(actionName);
    }
  }

  /**
   * The mark goes to the document end and the caret to 0, so the region covers the whole document.
   */
  public static class MarkPageAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null) {
        try {
          int docLength = editorPane.getDocument().getLength();
          getStateInfo(editorPane).setEmacsMark(docLength);
          editorPane.setCaretPosition(0);
        }
        catch (BadLocationException e2) {
          e2.printStackTrace();
        }
      }
    }

    public MarkPageAction(String actionName) {
      super(actionName);
    }
  }

  /**
   * Inserts a newline, replacing any selection, and leaves the caret before it, so the text after
   * the caret moves to a new line.
   */
  public static class OpenLineAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        int caretPosition = editorPane.getCaretPosition();
        editorPane.replaceSelection("\n");
        editorPane.setCaretPosition(caretPosition);
      }
    }

    public OpenLineAction(String actionName) {
      super(actionName);
    }
  }

  /**
   * The KeymapSwitchAction marker tags this as an action that swaps the pane's keymap.
   */
  public static class SetControlXAction extends EmacsAction implements EditorActions.KeymapSwitchAction {

    public void actionPerformed(ActionEvent e) {
      JTextComponent t = getEditorTarget(e);
      if (t != null) {
        // Replaces the pane's keymap with the one EditorManager holds under "Control-X".
        t.setKeymap(EditorManager.getKeymap("Control-X"));
      }
    }

    public SetControlXAction(String actionName) {
      super(actionName);
    }
  }

  public static class SetEscKeyAction extends EmacsAction implements EditorActions.KeymapSwitchAction {

    public void actionPerformed(ActionEvent e) {
      JTextComponent t = getEditorTarget(e);
      if (t != null) {
        // Replaces the pane's keymap with the one EditorManager holds under "Escape".
        t.setKeymap(EditorManager.getKeymap("Escape"));
      }
    }

    public SetEscKeyAction(String actionName) {
      super(actionName);
    }
  }

  public static class SetMarkAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          // The region for the region commands runs from this mark to wherever the caret later
          // goes.
          getStateInfo(editorPane).setEmacsMark(caretPosition);
          EditorManager.showStatusMessage(editorPane, ErrorMessages.getMessage(0), false, true);
        }
        catch (BadLocationException ble) {
          ble.printStackTrace();
        }
      }
    }

    public SetMarkAction(String actionName) {
      super(actionName);
    }
  }

  /**
   * Swaps two characters around the caret.
   */
  public static class TransposeCharsAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        try {
          int caretPosition = editorPane.getCaretPosition();
          Utilities.getRowStart(editorPane, caretPosition);
          int endLine = Utilities.getRowEnd(editorPane, caretPosition);

          Document document = editorPane.getDocument();

          // Inside a row, the characters before and at the caret are swapped and the caret moves
          // forward one. In "abc" with the caret at 1 the text becomes "bac" and the caret 2; at
          // offset 0 it only beeps.
          if (caretPosition != endLine) {
            if (caretPosition > 0) {
              char[] text = document.getText(caretPosition - 1, 2).toCharArray();
              char tmp = text[0];
              text[0] = text[1];
              text[1] = tmp;

              editorPane.startUndoGroup();
              document.remove(caretPosition - 1, 2);
              document.insertString(caretPosition - 1, new String(text), null);
              editorPane.setCaretPosition(caretPosition + 1);
              editorPane.endUndoGroup();
            }
            else {
              editorPane.getToolkit().beep();
            }
          }
          else {
            // At the row end the two characters before the caret are swapped and the caret stays,
            // so "abc" with the caret at 3 becomes "acb". With fewer than two characters before
            // the caret, getText throws and the catch beeps.
            char[] text = document.getText(caretPosition - 2, 2).toCharArray();
            char tmp = text[0];
            text[0] = text[1];
            text[1] = tmp;

            editorPane.startUndoGroup();
            document.remove(caretPosition - 2, 2);
            document.insertString(caretPosition - 2, new String(text), null);
            editorPane.setCaretPosition(caretPosition);
            editorPane.endUndoGroup();
          }
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public TransposeCharsAction(String actionName) {
      super(actionName);
    }
  }

  /**
   * Moves the caret's line above the line before it; on the first line it swaps the first two
   * lines instead.
   */
  public static class TransposeLinesAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        try {
          Document document = editorPane.getDocument();
          int caretPosition = editorPane.getCaretPosition();
          Element rootElement = document.getDefaultRootElement();
          int caretLine = rootElement.getElementIndex(caretPosition);

          int elementCount = rootElement.getElementCount();
          // A document with a single line has nothing to swap.
          if (elementCount <= 1) return;

          editorPane.startUndoGroup();
          // element1 is the line that moves up and element2 the line it is inserted before.
          Element element1 = rootElement.getElement(caretLine > 0 ? caretLine : caretLine + 1);
          Element element2 = rootElement.getElement(caretLine > 0 ? caretLine - 1 : caretLine);

          int text1Start = element1.getStartOffset();
          // Clamped because the last line's end offset is one past the document length.
          int text1End = Math.min(element1.getEndOffset(), document.getLength());
          int text2Start = element2.getStartOffset();

          String text1 = document.getText(text1Start, text1End - text1Start);
          document.remove(text1Start, text1End - text1Start);

          // Only the last line can lack a newline. Adding one keeps the moved text separate from
          // the line it now precedes, and the document grows by one character.
          if (!text1.endsWith("\n")) {
            text1 += "\n";
            text1End++;
          }

          document.insertString(text2Start, text1, null);
          // The pair of lines now fills the same span plus any added newline, so text1End is the
          // offset just after both. For "a\nbb\n" with the caret on "bb", the result is "bb\na\n"
          // and the caret ends at 5.
          editorPane.setCaretPosition(text1End);
          editorPane.endUndoGroup();
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
          err.printStackTrace();
        }
      }
    }

    public TransposeLinesAction(String actionName) {
      super(actionName);
    }
  }

  /**
   * Swaps the word at the caret with the word after it.
   */
  public static class TransposeWordsAction extends EmacsAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        try {
          Document document = editorPane.getDocument();
          int caretPosition = editorPane.getCaretPosition();
          // The first word starts at the caret's word start; the second word is found by asking
          // for the word end after the first word's end and then that word's start.
          int wordStart1 = TextUtilities.getWordStart(editorPane, caretPosition);
          int wordEnd1 = TextUtilities.getWordEnd(editorPane, wordStart1);
          int wordEnd2 = TextUtilities.getWordEnd(editorPane, wordEnd1);
          int wordStart2 = TextUtilities.getWordStart(editorPane, wordEnd2);
          // If the second search lands on the first word again, there is only one word, so the
          // caret goes to its start and the command beeps.
          if (wordStart2 == wordStart1) {
            editorPane.setCaretPosition(wordStart1);
            editorPane.getToolkit().beep();
            return; // not enough words
          }
          editorPane.startUndoGroup();
          String str1 = document.getText(wordStart1, wordEnd1 - wordStart1);
          String str2 = document.getText(wordStart2, wordEnd2 - wordStart2);
          // The later word is replaced first so that the earlier word's offsets are still valid
          // when it is replaced.
          document.remove(wordStart2, wordEnd2 - wordStart2);
          document.insertString(wordStart2, str1, null);

          document.remove(wordStart1, wordEnd1 - wordStart1);
          document.insertString(wordStart1, str2, null);
          // The swapped words keep the total length, so wordEnd2 is still the end of the second
          // slot. With words at 0–3 and 4–10 the caret ends at 10.
          editorPane.setCaretPosition(wordEnd2);
          editorPane.endUndoGroup();
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public TransposeWordsAction(String actionName) {
      super(actionName);
    }
  }

  public static class YankAction extends EmacsAction implements EmacsYankAction {
    /**
     * True pastes from the system clipboard; false inserts the current kill-ring entry.
     */
    private boolean fromClipboard;

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null && editorPane.isEditable()) {
        try {
          // Read before inserting so it marks where the yanked text begins.
          int caretPosition = editorPane.getCaretPosition();
          if (fromClipboard) {
            editorPane.paste();
          }
          else {
            Document document = editorPane.getDocument();
            String copyText = KillRing.get();
            // An empty kill ring leaves the mark and the yank state as they were.
            if (copyText == null) return;

            editorPane.startUndoGroup();
            document.insertString(caretPosition, copyText, null);
            editorPane.setCaretPosition(caretPosition + copyText.length());
            editorPane.endUndoGroup();
          }
          // The mark at the insertion start and the caret after the text bound the yanked text,
          // which yank-pop replaces.
          getStateInfo(editorPane).setEmacsMark(caretPosition);
          KillRing.activeYank = true;
          // A kill right after a yank starts a new entry instead of joining an older one.
          KillRing.activeKillPosition = -1;
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }

      }
    }

    public YankAction(String actionName, boolean fromClipboard) {
      super(actionName);
      this.fromClipboard = fromClipboard;
    }
  }

  /**
   * Replaces the text just yanked, between the mark and the caret, with the previous kill-ring
   * entry.
   */
  public static class YankPopAction extends EmacsAction implements EmacsYankAction {

    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      if (editorPane != null) {
        try {
          // Does nothing unless KillRing.activeYank is set.
          if (!KillRing.activeYank) return;

          Document document = editorPane.getDocument();
          int caretPosition = editorPane.getCaretPosition();
          int mark = getStateInfo(editorPane).getEmacsMark();
          String copyText = KillRing.getPrevious();
          editorPane.startUndoGroup();
          // Expects the mark at or before the caret, as a yank leaves them; otherwise remove is
          // given a negative length and the catch beeps.
          document.remove(mark, caretPosition - mark);
          document.insertString(mark, copyText, null);
          editorPane.setCaretPosition(mark + copyText.length());
          // The mark is set back to the start so a further yank-pop replaces this text. After
          // "foo" was yanked at 10, popping to "barbaz" leaves the mark at 10 and the caret at 16.
          getStateInfo(editorPane).setEmacsMark(mark);
          editorPane.endUndoGroup();
        }
        catch (BadLocationException err) {
          editorPane.getToolkit().beep();
        }
      }
    }

    public YankPopAction(String actionName) {
      super(actionName);
    }
  }
}
