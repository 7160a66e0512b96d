/*
 * Defines the editor's keyboard commands as static EditorAction instances. A static initializer
 * creates each instance once, and customActions gathers them into the array that getActions
 * returns. Each nested action class asks getEditorTarget for the pane behind the event and returns
 * quietly when it gets null. It then reads the caret, the document's default root element (one
 * child element per line) and options from EditorManager to move the caret, change the selection
 * or edit text. Most motion classes carry a flag that picks moveCaretPosition/moveDot, which keeps
 * the mark and grows the selection, or setCaretPosition/setDot, which collapses it. Multi-step
 * edits are bracketed by start/end undo group or undo segment calls on the pane, and some actions
 * delegate to others: TabKey to IndentBlock, UnTabKey to PreviousIndent or OutdentBlock,
 * ToggleCase to LowerCase or UpperCase, and CommentLine to ACTION_Down.
 */
package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

/**
 * The class implements EditorActionNames, so that interface's constants can be used here
 * unqualified. The ACTION_ fields are public, static and not final, so other code can reassign one
 * after class initialisation; customActions still holds the instances that existed when the static
 * block ran.
 */
public class EditorActions implements EditorActionNames {

  // motion
  public static EditorAction ACTION_Forward;
  /**
   * Every ACTION_ field is assigned exactly once in the static block below, and each reads null
   * until class initialisation has run that block.
   */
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
  /**
   * The motion group ends here; the bookmark fields come in two sets of ten, one set to store a
   * slot and one to jump to it.
   */
  public static EditorAction ACTION_MatchBrace;

  // bookmarks
  public static EditorAction ACTION_SetBookmark0;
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
  /**
   * Slot numbers 0 to 9 are passed to the bookmark constructors; the fields themselves hold no
   * state beyond the action object.
   */
  public static EditorAction ACTION_GotoBookmark9;

  // selection
  public static EditorAction ACTION_SelectionForward;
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
  /**
   * The selection group reuses the motion classes, so these fields hold separate instances of the
   * same classes with their extend flag set to true.
   */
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
  /**
   * The deletion actions differ in how far they remove: a character, the selection, a row, part of
   * a row, or up to a word boundary.
   */
  public static EditorAction ACTION_DeleteBeginWord;

  // indenting
  public static EditorAction ACTION_IndentBlock;
  public static EditorAction ACTION_OutdentBlock;
  public static EditorAction ACTION_SmartIndent;
  /**
   * The two smart actions below are the ones bound to newline and backspace handling that read the
   * smartIndent, indentAfterBrace and block-indent options.
   */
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
  /**
   * Recenter sits with the searching actions but only re-scrolls to the caret through the pane's
   * gotoOffset.
   */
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
  /**
   * The last four actions are not grouped under a heading; PreviousIndent and PreviousTabStop
   * share one class and differ only in their step width.
   */
  public static EditorAction ACTION_PreviousTabStop;

  /**
   * The actions returned by getActions().
   */
  public static final Action[] customActions;

  static {
    // motion
    ACTION_Forward =
    new NextVisualPositionAction("caret-forward", false,
                                               SwingConstants.EAST);
    // Forward and backward motion share NextVisualPositionAction: the boolean is the extend flag
    // (false collapses the selection) and the SwingConstants value is the direction code handed to
    // the text UI.
    ACTION_Backward =
    new NextVisualPositionAction("caret-backward", false,
                                               SwingConstants.WEST);
    // Up and Down are thin subclasses of NextVisualPositionAction that fix the direction to NORTH
    // or SOUTH, so they reuse its magic-caret column handling.
    ACTION_Up =
    new UpAction("caret-up", false);
    ACTION_Down =
    new DownAction("caret-down", false);
    ACTION_BeginWord =
    new BeginWordAction("caret-begin-word", false);
    ACTION_EndWord =
    new EndWordAction("caret-end-word", false);
    ACTION_NextWord =
    new NextWordAction("caret-next-word", false);
    ACTION_PreviousWord =
    new PreviousWordAction("caret-previous-word", false);
    ACTION_BeginLine =
    new BeginLineAction("caret-begin-line", false);
    ACTION_EndLine =
    new EndLineAction("caret-end-line", false);
    // Top and bottom of screen move the caret to the first or last visible row while keeping its x
    // position; they do not scroll.
    ACTION_TopOfScreen =
    new TopOfScreenAction("top-of-screen", false);
    ACTION_BottomOfScreen =
    new BottomOfScreenAction("bottom-of-screen", false);
    ACTION_PageUp =
    new PageUpAction("page-up", false);
    ACTION_PageDown =
    new PageDownAction("page-down", false);
    // PageLeft and PageRight take no extend flag because they only scroll the view and never touch
    // the caret.
    ACTION_PageLeft =
    new PageLeftAction("page-left");
    ACTION_PageRight =
    new PageRightAction("page-right");

    ACTION_Begin =
    new BeginAction("caret-begin", false);
    ACTION_End =
    new EndAction("caret-end", false);

    // Scroll up and scroll down move the view by one unit and move the caret only when it would
    // leave the visible area.
    ACTION_ScrollUp =
    new ScrollUpAction("scroll-up");
    ACTION_ScrollDown =
    new ScrollDownAction("scroll-down");

    // GotoLineDialogAction sets its own name in its constructor, like the other no-argument action
    // classes here.
    ACTION_GotoLineDialog =
    new GotoLineDialogAction();

    ACTION_MatchBrace =
    new MatchBraceAction("match-brace");

    // bookmarks
    ACTION_SetBookmark0 =
    new SetBookmarkAction("set-bookmark-0", 0);
    // The ten set-bookmark actions differ only in the slot number they pass to
    // BookmarkManager.addBookmark; the slot is fixed at construction.
    ACTION_SetBookmark1 =
    new SetBookmarkAction("set-bookmark-1", 1);
    ACTION_SetBookmark2 =
    new SetBookmarkAction("set-bookmark-2", 2);
    ACTION_SetBookmark3 =
    new SetBookmarkAction("set-bookmark-3", 3);
    ACTION_SetBookmark4 =
    new SetBookmarkAction("set-bookmark-4", 4);
    ACTION_SetBookmark5 =
    new SetBookmarkAction("set-bookmark-5", 5);
    ACTION_SetBookmark6 =
    new SetBookmarkAction("set-bookmark-6", 6);
    ACTION_SetBookmark7 =
    new SetBookmarkAction("set-bookmark-7", 7);
    ACTION_SetBookmark8 =
    new SetBookmarkAction("set-bookmark-8", 8);
    ACTION_SetBookmark9 =
    new SetBookmarkAction("set-bookmark-9", 9);

    // The goto-bookmark actions pair with the set-bookmark ones by slot number, so slot n set by
    // set-bookmark-n is the one goto-bookmark-n looks up.
    ACTION_GotoBookmark0 =
    new GotoBookmarkAction("goto-bookmark-0", 0);
    ACTION_GotoBookmark1 =
    new GotoBookmarkAction("goto-bookmark-1", 1);
    ACTION_GotoBookmark2 =
    new GotoBookmarkAction("goto-bookmark-2", 2);
    ACTION_GotoBookmark3 =
    new GotoBookmarkAction("goto-bookmark-3", 3);
    ACTION_GotoBookmark4 =
    new GotoBookmarkAction("goto-bookmark-4", 4);
    ACTION_GotoBookmark5 =
    new GotoBookmarkAction("goto-bookmark-5", 5);
    ACTION_GotoBookmark6 =
    new GotoBookmarkAction("goto-bookmark-6", 6);
    ACTION_GotoBookmark7 =
    new GotoBookmarkAction("goto-bookmark-7", 7);
    ACTION_GotoBookmark8 =
    new GotoBookmarkAction("goto-bookmark-8", 8);
    ACTION_GotoBookmark9 =
    new GotoBookmarkAction("goto-bookmark-9", 9);

    // selection
    ACTION_SelectionForward =
    new NextVisualPositionAction("selection-forward", true,
                                               SwingConstants.EAST);
    // The selection-* actions reuse the motion classes with the extend flag true, so each calls
    // moveCaretPosition or moveDot and leaves the mark where it was.
    ACTION_SelectionBackward =
    new NextVisualPositionAction("selection-backward", true,
                                               SwingConstants.WEST);
    ACTION_SelectionUp =
    new UpAction("selection-up", true);
    ACTION_SelectionDown =
    new DownAction("selection-down", true);
    ACTION_SelectionBeginWord =
    new BeginWordAction("selection-begin-word", true);
    ACTION_SelectionEndWord =
    new EndWordAction("selection-end-word", true);
    ACTION_SelectionPreviousWord =
    new PreviousWordAction("selection-previous-word", true);
    ACTION_SelectionNextWord =
    new NextWordAction("selection-next-word", true);
    ACTION_SelectionBeginLine =
    new BeginLineAction("selection-begin-line", true);
    ACTION_SelectionEndLine =
    new EndLineAction("selection-end-line", true);
    ACTION_SelectionTopOfScreen =
    new TopOfScreenAction("selection-top-of-screen", true);
    ACTION_SelectionBottomOfScreen =
    new BottomOfScreenAction("selection-bottom-of-screen", true);
    ACTION_SelectionPageUp =
    new PageUpAction("selection-page-up", true);
    ACTION_SelectionPageDown =
    new PageDownAction("selection-page-down", true);
    ACTION_SelectionBegin =
    new BeginAction("selection-begin", true);
    ACTION_SelectionEnd =
    new EndAction("selection-end", true);

    // SelectWord, SelectLine and SelectAll always set a fresh selection rather than extending the
    // current one.
    ACTION_SelectWord =
    new SelectWordAction();
    ACTION_SelectLine =
    new SelectLineAction();
    ACTION_SelectAll =
    new SelectAllAction();

    // deletion
    ACTION_ToggleInsertMode =
    new ToggleInsertModeAction("toggle-insert-mode");
    // ToggleInsertMode flips a flag held by EditorManager, which the typing, smart-indent and
    // smart-tab actions below read.
    ACTION_DeletePrevChar =
    new DeletePrevCharAction("delete-previous");
    ACTION_DeleteNextChar =
    new DeleteNextCharAction("delete-next");
    ACTION_DeleteSelection =
    new DeleteSelectionAction("delete-selection");
    ACTION_DeleteLine =
    new DeleteLineAction("delete-line");
    ACTION_DeleteBeginLine =
    new DeleteBeginLineAction("delete-begin-line");
    ACTION_DeleteEndLine =
    new DeleteEndLineAction("delete-end-line");
    ACTION_DeleteWord =
    new DeleteWordAction("delete-word");
    ACTION_DeleteBeginWord =
    new DeleteBeginWordAction("delete-begin-word");

    // indenting
    ACTION_IndentBlock =
    new IndentBlockAction("indent-block");
    ACTION_OutdentBlock =
    new OutdentBlockAction("outdent-block");
    ACTION_SmartIndent =
    new SmartIndentAction("smart-indent");
    ACTION_SmartBackspace =
    new SmartBackspaceAction("smart-backspace");

    // Undo and Redo only forward to the pane's own undo and redo methods.
    ACTION_Undo =
    new UndoAction("undo");
    ACTION_Redo =
    new RedoAction("redo");

    // case change
    ACTION_UpperCase =
    new UpperCaseAction("upper-case");
    ACTION_LowerCase =
    new LowerCaseAction("lower-case");
    ACTION_ToggleCase =
    new ToggleCaseAction("toggle-case");
    // Both word-case actions share ChangeWordCaseAction; true selects toUpperCase and false
    // selects toLowerCase.
    ACTION_UpperCaseWord =
    new ChangeWordCaseAction("upper-case-word",
                                           true);
    ACTION_LowerCaseWord =
    new ChangeWordCaseAction("lower-case-word",
                                           false);
    // editing
    ACTION_OpenLine =
    new OpenLineAction("open-line");
    // Cut, Copy and Paste set their clipboard command names in their constructors and forward to
    // the pane's own cut, copy and paste methods.
    ACTION_Cut =
    new CutAction();
    ACTION_Copy =
    new CopyAction();
    ACTION_Paste =
    new PasteAction();

    // searching
    ACTION_SearchDialog =
    new SearchDialogAction();
    ACTION_SearchAgain =
    new SearchAgainAction();
    ACTION_ReplaceDialog =
    new ReplaceDialogAction();

    // Forward and reverse incremental search share one class; the boolean is stored as forward and
    // handed to SearchManager.incrementalSearch.
    ACTION_IncrementalSearch =
    new IncrementalSearchAction("incremental-search",
                                              true);
    ACTION_ReverseIncrementalSearch =
    new IncrementalSearchAction("reverse-incremental-search",
                                              false);

    ACTION_Recenter =
    new RecenterAction("recenter");

    // printing
    ACTION_Print =
    new PrintAction("print");

    // other
    ACTION_InsertTab =
    new InsertTabAction("insert-tab");
    // TabKey and UnTabKey choose between single-line and block behaviour based on the selection,
    // delegating to other actions in some cases.
    ACTION_TabKey =
    new TabKeyAction("tab-key");
    ACTION_UnTabKey =
    new UnTabKeyAction("untab-key");

    // testing
    ACTION_Test =
    new TestAction("test");

    // StripTrailingSpace walks every line of the document, not just the selection.
    ACTION_StripTrailingSpace =
    new StripTrailingSpaceAction("strip-trailing-spaces");

    ACTION_CommentLine =
    new CommentLineAction("comment-line");

    // The two previous-stop actions differ only in step width: true steps back by
    // EditorManager.getBlockIndent() and false by EditorManager.getTabSize().
    ACTION_PreviousIndent =
    new PreviousIndentAction("previous-indent", true);
    ACTION_PreviousTabStop =
    new PreviousIndentAction("previous-tab-stop", false);

    // The order below is the order getActions returns. SetControlKAction appears only in this
    // array and has no ACTION_ field, and DefaultKeyTypedAction is not in the array at all.
    customActions = new Action[] {
      new SetControlKAction(), // Ctrl-K action
      ACTION_Forward, ACTION_Backward, ACTION_Up, ACTION_Down,
      ACTION_BeginWord, ACTION_EndWord, ACTION_PreviousWord, ACTION_NextWord,
      ACTION_BeginLine, ACTION_EndLine, ACTION_TopOfScreen, ACTION_BottomOfScreen,
      ACTION_PageUp, ACTION_PageDown, ACTION_PageLeft, ACTION_PageRight, ACTION_Begin, ACTION_End,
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
   * Returns the shared array itself, not a copy, so a caller that writes into it changes what
   * every later caller sees.
   */
  public static Action[] getActions() {
    return customActions;
  }

  /**
   * Marks an action that only switches the pane to a prefix keymap; it does not end a run of
   * kills or yanks.
   */
  public interface KeymapSwitchAction {
  }

  /**
   * Jumps to offset 0; with extendSelection the mark stays put, so the selection grows back to the
   * start of the document.
   */
  public static class BeginAction extends EditorAction {
    BeginAction (String name, boolean extendSelection) {
      super (name);
      this.extendSelection = extendSelection;
    }
    public void actionPerformed (ActionEvent e) {
      JTextComponent ed = getEditorTarget (e);
      if (ed==null) return;
      if (extendSelection) {
        ed.moveCaretPosition (0);
      } else {
        ed.setCaretPosition (0);
      }
    }
    private boolean extendSelection;
  }

  /**
   * Moves to the start of the caret's line; when the smartHome option is on, it toggles between
   * the first non-blank character and column 0.
   */
  public static class BeginLineAction extends EditorAction {
    public BeginLineAction (String name, boolean extendSelection) {
      super (name);
      this.extendSelection = extendSelection;
    }
    public void actionPerformed (ActionEvent e) {
      EditorPane ed = getEditorTarget (e);
      if (ed==null) return;

      try {
        int dot = ed.getCaretPosition();
        Document doc = ed.getDocument();
        // The default root element has one child element per line, so getElementIndex(dot) picks
        // the caret's line.
        Element map = doc.getDefaultRootElement();
        Element line = map.getElement (map.getElementIndex (dot));
        int startOfText = line.getStartOffset();
        // In a standard Swing document a line element ends just past its newline, so len counts
        // that newline and is at least 1 for an ordinary empty line.
        int len = line.getEndOffset() - startOfText;

        // if the line is empty, just return
        if (len<=0) return;

        // Toggle line start/beginning-of-text
        int newDot = startOfText;

        // The smartHome option is used to toggle the cursor between
        // the beginning of the actual text of the line, and the
        // beginning of the line.
        if (EditorManager.isBooleanOptionValue ("smartHome"))  {
           // Example: for the line "    foo" starting at offset 100 with the caret at 102, the
           // first non-blank is at i - seg.offset = 4, so newDot is 104. Pressing again with the
           // caret at 104 hits dot == newDot and sends it back to 100. An all-blank line finds
           // nothing and keeps newDot at the line start.
           Segment seg = new Segment ();
           // getText fills seg with a view into the document's array plus an offset and count, so
           // every index must be shifted by seg.offset, as the loop does.
           doc.getText (startOfText, len, seg);
           char c;
           for (int i=seg.offset; i<seg.offset+seg.count; i++) {
              c = seg.array[i];
              if (c!=' ' && c!='\t') {
                 newDot = startOfText + i - seg.offset;
                 if (dot==newDot) newDot = startOfText;
                 break;
              }
           }
        }

        // The same computed offset is used both ways: moveCaretPosition keeps the mark and selects
        // up to it, while setCaretPosition drops any selection.
        if (extendSelection) {
          ed.moveCaretPosition (newDot);
        } else {
          ed.setCaretPosition (newDot);
        }

      } catch (BadLocationException ex) {
        // A BadLocationException from getText is turned into a beep, and the caret stays where it
        // was.
        ed.getToolkit().beep();
      }

    }
    private boolean extendSelection;
  }

  /**
   * Moves or extends to the offset TextUtilities.getWordStart returns for the caret; this action
   * does not decide itself where a word begins.
   */
  public static class BeginWordAction extends EditorAction {
    public BeginWordAction (String name, boolean extendSelection) {
      super (name);
      this.extendSelection = extendSelection;
    }
    public void actionPerformed (ActionEvent e) {
      EditorPane ed = getEditorTarget (e);
      if (ed==null) return;

      try {
        int dot = ed.getCaretPosition();
        dot = TextUtilities.getWordStart (ed, dot);
        if (extendSelection) ed.moveCaretPosition (dot);
        else ed.setCaretPosition (dot);
      } catch (BadLocationException ex) {
        ed.getToolkit().beep();
      }
    }
    private boolean extendSelection;
  }

  /**
   * Moves the caret to the last fully visible row, keeping its current x position.
   */
  public static class BottomOfScreenAction extends EditorAction {
    public BottomOfScreenAction (String name, boolean extendSelection) {
      super (name);
      this.extendSelection = extendSelection;
    }
    public void actionPerformed (ActionEvent e) {
      EditorPane ed = getEditorTarget (e);
      if (ed==null) return;
      // computeVisibleRect fills visible with the part of the pane currently shown, in the pane's
      // own coordinates.
      Rectangle visible = new Rectangle ();
      ed.computeVisibleRect (visible);
      int dot = ed.getCaretPosition();
      try {
        // A caret position of -1 means there is no usable caret offset, so nothing is done.
        if (dot==-1) return;
        Rectangle caret = ed.modelToView (dot);
        // adjust so we don't cut off half a line
        int adjust = ed.getHeight() % ed.getFontHeight ();
        // The target point keeps the caret's x and sits half a line above the adjusted bottom
        // edge, so viewToModel lands on the last row. Continuing the example with visible.y 320
        // and visible.height 400 gives y = 320 + 400 - 13 - 8 = 699.
        dot = ed.viewToModel
              (new Point (caret.x,
                          (int)visible.y + (int)visible.height -
                          adjust - ed.getFontHeight()/2));
        if (extendSelection) {
          ed.moveCaretPosition (dot);
        } else {
          ed.setCaretPosition (dot);
        }
      } catch (BadLocationException ex) {
        ed.getToolkit().beep();
      }
    }
    private boolean extendSelection;
  }

  /**
   * Changes the case of one word near the caret, found through the word helpers, rather than of
   * the selection.
   */
  public static class ChangeWordCaseAction extends EditorAction {
    public ChangeWordCaseAction (String name, boolean toUpperCase) {
  	super (name);
  	this.toUpperCase = toUpperCase;

    }
    public void actionPerformed (ActionEvent e) {
  	EditorPane ed = getEditorTarget (e);
  	if (ed==null) return;

  	try {
        Caret caret = ed.getCaret();
        int dot = caret.getDot ();
        int mark = caret.getMark ();
  	  // start comes from getPreviousWord(dot) and end from getWordEnd(start), so the changed word
  	  // is the one getPreviousWord picks, which may lie before the caret.
  	  int start = TextUtilities.getPreviousWord (ed, dot);
  	  int end = TextUtilities.getWordEnd (ed, start);

  	  Document doc = ed.getDocument ();
  	  // The word text is read before anything changes; the remove and the insertString then
  	  // replace it with its cased form.
  	  String str = ed.getText(start, end-start);
  	  // The undo group is opened only after the read succeeds, just before the first document
  	  // change.
  	  ed.startUndoGroup ();
  	  doc.remove (start, end-start);
  	  doc.insertString (start, toUpperCase ? str.toUpperCase() : str.toLowerCase(), null);
        // The removal shifts the caret, so the original dot and mark are restored afterwards. With
        // a selection, setCaretPosition(mark) followed by moveCaretPosition(dot) rebuilds it in
        // its original direction; without one, the caret just returns to dot.
        if (dot != mark) {
          ed.setCaretPosition (mark);
          ed.moveCaretPosition (dot);
        } else {
  	    ed.setCaretPosition (dot);
        }
  	  ed.endUndoGroup ();
  	} catch (BadLocationException ex) {
  	  ed.getToolkit().beep();
  	}
    }
    private boolean toUpperCase;
  }

  /**
   * Toggles a leading "//" at column 0 of each affected line: a line that already starts with it
   * loses it, and any other line gains it.
   */
  public static class CommentLineAction
          extends EditorAction {
      /**
       * Constructs a CommentLineAction.
       *
       * @param name the name of this command
       */
      public CommentLineAction(String name) {
          super(name);
      }

      /**
       * Removes the first "//" if it is present, otherwise the "//" is added.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null) {
  // check if it's editable
              if (!ep.isEditable() || !ep.isEnabled())
                  return;

              // Every edit from here to endUndoGroup sits inside one undo group, opened only after
              // the editability check has passed.
              ep.startUndoGroup();
              try {
                  Document doc = ep.getDocument();
                  Element root = doc.getDefaultRootElement();
                  Caret caret = ep.getCaret();
                  // With a selection, every line the selection touches is toggled; without one,
                  // only the caret's line is.
                  if (caret.getDot() != caret.getMark()) {
                      int beginLine = root.getElementIndex(ep.getSelectionStart());
                      int endLine = root.getElementIndex(ep.getSelectionEnd());
                      Element break_elem = root.getElement(endLine);
                      if (ep.getSelectionEnd() == break_elem.getStartOffset())
                          endLine = Math.max(beginLine, endLine - 1);

                      Segment segment = new Segment();
                      // Each line is toggled on its own, so in a mixed selection the lines
                      // starting with "//" lose it and the others gain it.
                      for (int i = beginLine; i <= endLine; i++) {
                          Element elem = root.getElement(i);
                          int p0 = elem.getStartOffset();
                          int length = elem.getEndOffset() - p0;

                          // length includes the newline, so length >= 2 guarantees two characters
                          // to test; a shorter line just gets "//" inserted.
                          if (length >= 2) {
                              doc.getText(p0, length, segment);
                              if (segment.array[segment.offset] == '/' &&
                                      segment.array[segment.offset + 1] == '/')
                                  doc.remove(p0, 2);
                              else
                                  doc.insertString(p0, "//", null);
                          } else
                              doc.insertString(p0, "//", null);
                      }
                  } else {
                      // p0 and length are taken from the caret's line before the caret moves, and
                      // the edit below uses them.
                      Element elem = root.getElement(root.getElementIndex(caret.getDot()));
                      int p0 = elem.getStartOffset();
                      int length = elem.getEndOffset() - p0;

                      // The caret is moved down a line before the edit, so repeated use walks down
                      // the file, toggling one line per call; the edit still targets the saved p0.
                      EditorActions.ACTION_Down.actionPerformed(event);

                      if (length >= 2) {
                          Segment segment = new Segment();
                          doc.getText(p0, length, segment);

                          if (segment.array[segment.offset] == '/' &&
                                  segment.array[segment.offset + 1] == '/')
                              doc.remove(p0, 2);
                          else
                              doc.insertString(p0, "//", null);
                      } else
                          doc.insertString(p0, "//", null);

                  }
              } catch (BadLocationException exception) {
                  exception.printStackTrace();
              }
              // Reached after the catch as well, so the undo group opened above is closed even
              // when a BadLocationException was printed.
              ep.endUndoGroup();
          }
      }
  }

  /**
   * Delegates to JTextComponent.copy; unlike Cut and Paste, it does not require the pane to be
   * editable or enabled.
   */
  public static class CopyAction extends EditorAction {
      /**
       * Constructs a CopyAction.
       */
      public CopyAction() {
          super("copy-to-clipboard");
      }

      /**
       * Copies the currently selected text to the clipboard.
       */
      public void actionPerformed(ActionEvent event) {
          JTextComponent tc = getEditorTarget(event);
          if (tc != null) {
              tc.copy();
          }
      }
  }

  /**
   * Cuts only from an editable, enabled pane; otherwise the call returns without touching the
   * clipboard.
   */
  public static class CutAction extends EditorAction {
      /**
       * Constructs a CutAction
       */
      public CutAction() {
          super("cut-to-clipboard");
      }

      /**
       * Cuts the currently selected text to the clipboard.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null) {
  // check if it is editable
              if (!ep.isEditable() || !ep.isEnabled())
                  return;
              ep.cut();
          }
      }
  }

  /**
   * This is the action to be performed if a key is typed. The typed character
   * is inserted into the document, or overwrites the current one in overwrite mode.
   *
   */
  public static class DefaultKeyTypedAction extends EditorAction {
      /**
       * Constructs a DefaultKeyTypedAction
       */
      public DefaultKeyTypedAction() {
          // Handles ordinary typed characters. It is not listed in customActions, so it has to be
          // installed some other way.
          super("default-typed");
      }

      /**
       * The operation to perform when this action is triggered. This performs
       * the default action of inserting the action command into the document.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null && event != null) {

  // check if it's editable
              if (!ep.isEditable() || !ep.isEnabled())
                  return;

              try {
                  // The typed text arrives as the event's action command.
                  String content = event.getActionCommand();
                  int mod = event.getModifiers();
                  // Keystrokes with Alt, Ctrl or Meta held are not inserted.
                  if ((content != null) && (content.length() > 0) &&
                          ((mod & ActionEvent.ALT_MASK) == 0) &&
                          ((mod & ActionEvent.CTRL_MASK) == 0) &&
                          ((mod & ActionEvent.META_MASK) == 0)) {
                      char c = content.charAt(0);
                      // Control characters below 0x20 and DEL (0x7F) are dropped. Only the first
                      // character is checked, but the whole command string is inserted.
                      if ((c >= 0x20) && (c != 0x7F)) {
                          Caret caret = ep.getCaret();
                          // Order matters: a selection is always replaced first. Otherwise insert
                          // mode inserts, and overwrite mode replaces the character under the
                          // caret unless it is a newline. Example: in overwrite mode, typing x
                          // before the c in "abc\n" gives "abx\n", while typing at the newline
                          // inserts, so lines are never joined.
                          if (caret.getDot() != caret.getMark())
                              ep.replaceSelection(content);
                          else if (EditorManager.isInsertMode())
                              ep.insertChar(content);
                          else if (ep.getText(ep.getCaretPosition(), 1).charAt(0) != '\n')
                              ep.overwriteChar(content);
                          else
                              ep.insertChar(content);
                      }
                  }
              } catch (BadLocationException e) {
                  // The failure is reported on standard error with the caret offset and text
                  // length; nothing is inserted and no beep is given.
                  System.err.println("BadLocationException: " +
                          "p0: " + ep.getCaretPosition() +
                          ", length: " + ep.getText().length());
              }
          }
      }
  }

  /**
   * Deletes from the start of the caret's visual row, as given by Swing's Utilities.getRowStart,
   * up to the caret; with wrapped text this is the wrapped row.
   */
  public static class DeleteBeginLineAction
          extends EditorAction {
      /**
       * Constructs a DeleteBeginLineAction.
       *
       * @param name the name of this command
       */
      public DeleteBeginLineAction(String name) {
          super(name);
      }

      /**
       * Deletes everything from the caret position back to the beginning of the line.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null)
              try {
                  // The document must be an EditorDocument, because the cast here is not guarded.
                  AbstractDocument doc = (EditorDocument) ep.getDocument();
                  Caret caret = ep.getCaret();
                  int mark = ep.getCaretPosition();
                  int beg = Utilities.getRowStart(ep, mark);
                  // Nothing is removed, and no undo segment is opened, when the caret is already
                  // at the row start.
                  if (beg != mark) {
                      // The removal and the caret move are recorded inside one REMOVE undo
                      // segment.
                      ep.startUndoSegment(JBUndoManager.REMOVE);
                      doc.remove(beg, mark - beg);
                      caret.setDot(beg);
                      ep.endUndoSegment();
                  }
              } catch (BadLocationException exception) {
                  ep.getToolkit().beep();
              }
      }
  }

  /**
   * Deletes backwards from the caret to the start of the word, but never past the start of the
   * caret's row.
   */
  public static class DeleteBeginWordAction
          extends EditorAction {
      /**
       * Constructs a DeleteBeginWordAction
       *
       * @param name the name of this command
       */
      public DeleteBeginWordAction(String name) {
          super(name);
      }

      /**
       * Deletes the caret backwards to the beginning of the word
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null) {
  // check if it's editable
              if (!ep.isEditable() || !ep.isEnabled())
                  return;
              try {
                  int caret = ep.getCaretPosition();
                  // Whichever of word start and row start is further right wins. Example: with the
                  // caret at 50, the row starting at 45 and getWordStart returning 40, prev is 45
                  // and 5 characters are deleted.
                  int prev = Math.max(TextUtilities.getWordStart(ep, caret), Utilities.getRowStart(ep, caret));
                  // A result equal to the caret means there is nothing to delete, so no undo
                  // segment is opened.
                  if (prev < caret) {
                      Caret ca = ep.getCaret();
                      AbstractDocument doc = (EditorDocument) ep.getDocument();
                      ep.startUndoSegment(JBUndoManager.REMOVE);
                      doc.remove(prev, caret - prev);
                      ca.setDot(prev);
                      ep.endUndoSegment();
                  }
              } catch (BadLocationException exception) {
                  ep.getToolkit().beep();
              }
          }
      }
  }

  /**
   * Deletes from the caret to the end of its visual row.
   */
  public static class DeleteEndLineAction
          extends EditorAction {
      /**
       * Constructs a DeleteEndLineAction.
       *
       * @param name the name of this command
       */
      public DeleteEndLineAction(String name) {
          super(name);
      }

      /**
       * Deletes everything from the caret position to the end of the line.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null)
              try {
                  AbstractDocument doc = (EditorDocument) ep.getDocument();
                  Caret caret = ep.getCaret();
                  int mark = ep.getCaretPosition();
                  // The deletion ends at the offset Swing's Utilities.getRowEnd reports for the
                  // caret's row.
                  int end = Utilities.getRowEnd(ep, mark);
                  if (end != mark) {
                      ep.startUndoSegment(JBUndoManager.REMOVE);
                      doc.remove(mark, end - mark);
                      // The caret is put back at the unchanged start of the removed range.
                      caret.setDot(mark);
                      ep.endUndoSegment();
                  }
              } catch (BadLocationException exception) {
                  ep.getToolkit().beep();
              }
      }
  }

  /**
   * Deletes the caret's whole line, including its newline when it has one.
   */
  public static class DeleteLineAction
          extends EditorAction {
      /**
       * Constructs a DeleteLineAction
       *
       * @param name the name of this command
       */
      public DeleteLineAction(String name) {
          super(name);
      }

      /**
       * Deletes the line the caret is currently on
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null)
              try {
                  AbstractDocument doc = (EditorDocument) ep.getDocument();
                  Caret caret = ep.getCaret();
                  Element curLine = TextUtilities.getLineElement(ep, ep.getCaretPosition());
                  int beg = curLine.getStartOffset();
                  // A line element's end offset runs past its newline, and the last line's end can
                  // run one past the document length, so it is clamped. Example: in "ab\ncd"
                  // (length 5), the second line spans 3 to 6, is clamped to 5, and only "cd" is
                  // removed.
                  int end = Math.min(curLine.getEndOffset(), doc.getLength());
                  // An empty last line gives beg == end, so nothing is removed.
                  if (beg != end) {
                      ep.startUndoSegment(JBUndoManager.REMOVE);
                      doc.remove(beg, end - beg);
                      caret.setDot(beg);
                      ep.endUndoSegment();
                  }
              } catch (BadLocationException exception) {
                  ep.getToolkit().beep();
              }
      }
  }

  /**
   * Forward delete: removes the selection if there is one, otherwise the character after the
   * caret.
   */
  public static class DeleteNextCharAction
          extends EditorAction {
      /**
       * Constructs a DeleteNextCharAction.
       *
       * @param name the name of this command
       */
      public DeleteNextCharAction(String name) {
          super(name);
      }

      /**
       * Deletes the selection, or else the character after the caret.
       * Beeps if nothing could be deleted.
       *
       * @param event the <code>ActionEvent</code>
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          // beep starts true and is cleared only once something was deleted. Any exception is
          // swallowed, which leaves the beep in place.
          boolean beep = true;
          if ((ep != null) && ep.isEditable()) {
              try {
                  Document doc = ep.getDocument();
                  Caret caret = ep.getCaret();
                  int dot = caret.getDot();
                  int mark = caret.getMark();
                  if (dot != mark) {
                      ep.replaceSelection(null);
                      beep = false;
                  } else if (dot < doc.getLength()) {
                      ep.deleteNextChar();
                      beep = false;
                  }
              } catch (Exception e) {
              }
          }
          if (beep)
              Toolkit.getDefaultToolkit().beep();
      }
  }

  /**
   * Backspace counterpart of DeleteNextCharAction, with the same beep-unless-deleted rule.
   */
  public static class DeletePrevCharAction
          extends EditorAction {
      /**
       * Constructs a DeletePrevCharAction.
       *
       * @param name the name of this command
       */
      public DeletePrevCharAction(String name) {
          super(name);
      }

      /**
       * Deletes the selection, or else the character before the caret.
       * Beeps if nothing could be deleted.
       *
       * @param event the <code>ActionEvent</code>
       */

      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          boolean beep = true;
          if ((ep != null) && ep.isEditable()) {
              try {
                  ep.getDocument();
                  Caret caret = ep.getCaret();
                  int dot = caret.getDot();
                  int mark = caret.getMark();
                  if (dot != mark) {
                      ep.replaceSelection(null);
                      beep = false;
                  } else if (dot > 0) {
                      ep.deletePrevChar();
                      beep = false;
                  }
              } catch (Exception e) {
              }
          }
          if (beep)
              Toolkit.getDefaultToolkit().beep();
      }
  }

  /**
   * Unlike most deletion actions, this one does not check editability itself and leaves that to
   * replaceSelection.
   */
  public static class DeleteSelectionAction
          extends EditorAction {
      /**
       * Constructs a DeleteSelectionAction.
       *
       * @param name the name of this command
       */
      public DeleteSelectionAction(String name) {
          super(name);
      }

      /**
       * Deletes the current selected text. If there is nothing selected, then
       * the action is ignored.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null) {
              // replaceSelection with null removes the selected text and inserts nothing; with no
              // selection, the text is left as it is.
              ep.replaceSelection(null);
          }
      }
  }

  /**
   * Deletes forwards from the caret to the offset TextUtilities.getNextWord returns.
   */
  public static class DeleteWordAction
          extends EditorAction {
      /**
       * Constructs a DeleteWordAction
       *
       * @param name the name of this command
       */
      public DeleteWordAction(String name) {
          super(name);
      }

      /**
       * Deletes the caret forwards to the end of word
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null)
              try {
                  int caret = ep.getCaretPosition();
                  // Only a result beyond the caret leads to a removal; otherwise nothing changes
                  // and no undo segment is opened.
                  int next = TextUtilities.getNextWord(ep, caret);
                  if (next > caret) {
                      Caret ca = ep.getCaret();
                      AbstractDocument doc = (EditorDocument) ep.getDocument();
                      ep.startUndoSegment(JBUndoManager.REMOVE);
                      doc.remove(caret, next - caret);
                      ca.setDot(caret);
                      ep.endUndoSegment();
                  }
              } catch (BadLocationException exception) {
                  ep.getToolkit().beep();
              }
      }
  }

  /**
   * Fixes the direction to SOUTH, so moving down uses NextVisualPositionAction's remembered-column
   * logic.
   */
  public static class DownAction extends NextVisualPositionAction {
      /**
       * Constructs a DownAction
       *
       * @param name   the action name
       * @param select indicates that selection should occur
       */
      public DownAction(final String name, final boolean select) {
          super(name, select, SwingConstants.SOUTH);
      }
  }

  /**
   * Moves the caret to the end of the document
   *
   */
  public static class EndAction
          extends EditorAction {
      /**
       * Constructs a EndAction
       *
       * @param name            the name of this command
       * @param extendSelection if true, extends the current selection
       */
      EndAction(String name, boolean extendSelection) {
          // The constructor is package-private, unlike most other action constructors here.
          super(name);
          this.extendSelection = extendSelection;
      }

      /**
       * Moves the caret to the end of the document
       */
      public void actionPerformed(ActionEvent event) {
          JTextComponent tc = getEditorTarget(event);
          if (tc != null) {
              Document doc = tc.getDocument();
              // getLength is the offset just past the last character, which is a valid caret
              // position.
              int dot = doc.getLength();
              if (extendSelection) {
                  tc.moveCaretPosition(dot);
              } else {
                  tc.setCaretPosition(dot);
              }
          }
      }

      private boolean extendSelection;
  }

  /**
   * Moves to the end of the caret's line; when the smartEnd option is on, it toggles between the
   * end of the text and the true line end.
   */
  public static class EndLineAction
          extends EditorAction {
      /**
       * Constructs a EndLineAction.
       *
       * @param name            the name of this command
       * @param extendSelection if true, extends the current selection
       */
      public EndLineAction(String name, boolean extendSelection) {
          super(name);
          this.extendSelection = extendSelection;
      }

      /**
       * Moves the caret to the end of the current line.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null)
              try {
                  int dot = ep.getCaretPosition();
                  Document doc = ep.getDocument();
                  Element root = doc.getDefaultRootElement();
                  Element curpar = root.getElement(root.getElementIndex(dot));
                  int beg = curpar.getStartOffset();
                  int end = curpar.getEndOffset();
                  int len = end - beg;
                  // A line with no length gives nothing to move to.
                  if (len <= 0) return;
                  // end - 1 is the offset of the line's newline, just after its last character.
                  int pos = end - 1;
                  // Example: for "foo  \n" at offset 10 (len 6), the backwards scan skips the
                  // newline and blanks and stops at 'o', so textEnd is 13. A first press goes to
                  // 13, and a second press (dot already 13) leaves pos at 15, the newline.
                  if (EditorManager.isBooleanOptionValue("smartEnd")) {
                      Segment curlin = new Segment();
                      doc.getText(beg, len, curlin);
                      for (int i = curlin.offset + len - 1; i >= curlin.offset; --i) {
                          char ch = curlin.array[i];
                          if (ch != ' ' && ch != '\t' && ch != '\n') {
                              int textEnd = beg + i - curlin.offset + 1;
                              // If we're already at this place, go to the end of the line
                              if (dot != textEnd)
                                  pos = textEnd;
                              break;
                          }
                      }
                  }
                  if (extendSelection) {
                      ep.moveCaretPosition(pos);
                  } else {
                      ep.setCaretPosition(pos);
                  }
              } catch (BadLocationException exception) {
                  ep.getToolkit().beep();
              }
      }

      private boolean extendSelection;
  }

  /**
   * Moves or extends to the offset TextUtilities.getWordEnd returns for the caret.
   */
  public static class EndWordAction
          extends EditorAction {
      /**
       * Constructs a EndWordAction
       *
       * @param name            the name of this command
       * @param extendSelection if true, extends the current selection
       */
      public EndWordAction(String name, boolean extendSelection) {
          super(name);
          this.extendSelection = extendSelection;
      }

      /**
       * Moves the caret to the end of the current word
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null)
              try {
                  int caret = TextUtilities.getWordEnd(ep, ep.getCaretPosition());
                  if (extendSelection)
                      ep.moveCaretPosition(caret);
                  else
                      ep.setCaretPosition(caret);
              } catch (BadLocationException exception) {
                  ep.getToolkit().beep();
              }
      }

      private boolean extendSelection;
  }

  /**
   * This Action is for use with the BookmarkManager.
   */
  public static class GotoBookmarkAction
          extends EditorAction {

      /**
       * Constructor for the GotoBookmarkAction.
       *
       * @param name     a <code>String</code> containing the command string
       * @param bookmark an <code>integer</code> stating which bookmark to go to
       */
      public GotoBookmarkAction(String name, int bookmark) {
          // The slot number is fixed per instance; the ten instances are created in the static
          // block.
          super(name);
          this.bookmark = bookmark;
      }

      /**
       * Goes to the bookmark in the target editor pane.
       *
       * @param event the <code>ActionEvent</code>
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          // The fixed slot and the target pane are handed straight to
          // BookmarkManager.gotoBookmark, which performs the jump.
          BookmarkManager.gotoBookmark(bookmark, ep);
      }

      private int bookmark;
  }

  /**
   * Builds a new GotoLineDialog for the target pane on each invocation and shows it.
   */
  public static class GotoLineDialogAction
          extends EditorAction {
      /**
       * Constructs a GotoLineDialogAction.
       */
      public GotoLineDialogAction() {
          super("goto-line-dialog");
      }

      /**
       * Shows the dialog for going to a line.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null) {
              GotoLineDialog ld = new GotoLineDialog(ep);
              ld.setVisible(true);
          }
      }
  }

  public static class IncrementalSearchAction extends EditorAction {

      /**
       * true for forward search and false for reverse, as set by the two static instances.
       */
      protected boolean forward;

      public IncrementalSearchAction(String name, boolean b) {
          super(name);
          forward = b;
      }

      public void actionPerformed(ActionEvent e) {
          EditorPane ep = getEditorTarget(e);

          if (ep != null) {
              // The direction flag and the pane are all this action contributes; the search itself
              // is done by SearchManager.
              SearchManager.incrementalSearch(ep, forward);
          }
      }
  }

  /**
   * Indents every line touched by the selection by one indent unit inserted at the start of each
   * line.
   */
  public static class IndentBlockAction
          extends EditorAction {
      /**
       * Constructs a IndentBlockAction
       *
       * @param name the name of this command
       */
      public IndentBlockAction(String name) {
          super(name);
      }

      /**
       * Indents every selected line by a tab or by the block indent in spaces.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null) {
              // Requires a non-empty selection; with a bare caret, nothing happens.
              if (ep.getSelectionStart() == ep.getSelectionEnd())
                  return;
  // check if it is editable
              if (!ep.isEditable() || !ep.isEnabled())
                  return;

              ep.startUndoGroup();
              try {
                  // The unit is a tab when useTabChar is set, otherwise getBlockIndent() spaces.
                  // For example, 4 gives four spaces, and 0 gives an empty string, so nothing is
                  // inserted.
                  String tab = "";
                  if (EditorManager.isBooleanOptionValue("useTabChar")) {
                      tab = "\t";
                  } else {
                      int size = EditorManager.getBlockIndent();
                      char[] sp = new char[size];
                      for (int i = 0; i < sp.length; ++i)
                          sp[i] = ' ';
                      tab = new String(sp);
                  }

                  Document doc = ep.getDocument();
                  Element root = doc.getDefaultRootElement();
                  int sel0 = ep.getSelectionStart();
                  int sel1 = ep.getSelectionEnd();
                  int beginLine = root.getElementIndex(sel0);
                  int endLine = root.getElementIndex(sel1);
                  // breakPos is the start of the line that holds the selection end.
                  int breakPos = root.getElement(endLine).getStartOffset();

                  // That last line is indented only if the selection reaches into it; a selection
                  // that ends exactly at a line start leaves that line alone.
                  if (sel1 != breakPos) {
                      doc.insertString(breakPos, tab, null);
                  }
                  for (int i = endLine - 1; i >= beginLine; i--) {
                      Element elem = root.getElement(i);
                      doc.insertString(elem.getStartOffset(), tab, null);
                  }
              } catch (BadLocationException exception) {
                  ep.getToolkit().beep();
              }
              // Runs after the catch too, so the undo group is closed even when a
              // BadLocationException beeped.
              ep.endUndoGroup();
          }
      }
  }

  /**
   * Inserts a literal tab regardless of the useTabChar option, replacing any selection.
   */
  public static class InsertTabAction
          extends EditorAction {
      /**
       * Constructs a InsertTabAction.
       *
       * @param name the name of this command
       */
      public InsertTabAction(String name) {
          super(name);
      }

      /**
       * Inserts a tab into the document.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null) {
              ep.replaceSelection("\t");
          }
      }
  }

  public static class LowerCaseAction
          extends EditorAction {
      /**
       * Constructs a LowerCaseAction.
       *
       * @param name the name of this command
       */
      public LowerCaseAction(String name) {
          super(name);
      }

      /**
       * Makes the current selection lower case.
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane ep = getEditorTarget(event);
          if (ep != null) {
              int start = ep.getSelectionStart();
              int end = ep.getSelectionEnd();
              // Only a non-empty selection is changed.
              if (start < end) {
                  try {
                      Document doc = ep.getDocument();
                      String text = doc.getText(start, end - start);
                      // The remove and the re-insert are grouped so that the change undoes as one
                      // step.
                      ep.startUndoGroup();
                      doc.remove(start, end - start);
                      doc.insertString(start, text.toLowerCase(), null);
                      // The same start and end are selected again, so the changed text stays
                      // selected, now with the caret at its end.
                      ep.select(start, end);
                      ep.endUndoGroup();
                  } catch (BadLocationException exception) {
                  }
              }
          }
      }
  }

  /**
   * Jumps from a bracket at the caret to its partner, tracking nesting of that bracket kind only;
   * other bracket kinds are ignored.
   */
  public static class MatchBraceAction extends EditorAction {
    public void actionPerformed(ActionEvent event) {
      EditorPane textArea = getEditorTarget(event);

      if (textArea != null) {
        try {
          int caret = textArea.getCaretPosition();
          // Only the character at the caret offset, just after the caret, is examined; if it is
          // not one of the six brackets, the action returns.
          char c = textArea.getText(caret, 1).charAt(0);
          char cOther;
          boolean forward = true;

          switch (c) {
            case '(':
              cOther = ')';
              forward = true;
              break;
            case ')':
              cOther = '(';
              forward = false;
              break;
            case '[':
              cOther = ']';
              forward = true;
              break;
            case ']':
              cOther = '[';
              forward = false;
              break;
            case '{':
              cOther = '}';
              forward = true;
              break;
            case '}':
              cOther = '{';
              forward = false;
              break;
            default:
              return;
          }

          Document document = textArea.getDocument();
          Element map = document.getDefaultRootElement();
          int index = map.getElementIndex(caret);
          Element elem = map.getElement(index);

          Segment segment = new Segment();

          // count holds how many extra copies of the starting bracket are still open; a partner
          // met while count is above zero closes one of them instead of matching.
          int count = 0;
          // Example: in "f(a(b)c)" with the caret on the first '(' at offset 1, the inner '('
          // raises count to 1, the first ')' lowers it to 0, and the ')' at offset 7 is the match.
          if (forward) {
            // search in forward direction
            document.getText(caret + 1, elem.getEndOffset() - (caret + 1),
                segment);

            for (int i = segment.offset; i < segment.offset + segment.count; i++) {
              if (segment.array[i] == c) {
                count++;
              } else if (segment.array[i] == cOther) {
                if (count == 0) {
                  // On the caret's line the segment starts at caret + 1, hence the + 1 when
                  // turning the index back into a document offset.
                  textArea.gotoOffset(caret + i - segment.offset + 1, false,
                      2);
                  return;
                } else {
                  count--;
                }
              }
            }

            // search all lines
            int last = map.getElementCount();
            // The following lines are scanned whole, from start to end, and keep the count from
            // the caret's line.
            for (int i = index + 1; i < last; i++) {
              Element next = map.getElement(i);
              int start = next.getStartOffset();
              document.getText(start, next.getEndOffset() - start, segment);
              for (int j = segment.offset;
                   j < segment.offset + segment.count;
                   j++) {
                if (segment.array[j] == c)
                  count++;
                else if (segment.array[j] == cOther) {
                  if (count == 0) {
                    // Here the segment starts at the line start, so start + j - segment.offset is
                    // the partner's document offset.
                    textArea.gotoOffset(start + j - segment.offset, false,
                        2);
                    return;
                  }
                  else {
                    count--;
                  }
                }
              }
            }
          } else {
            // search in backward direction
            int start = elem.getStartOffset();

            // The backward search first covers only the text before the caret on its line, scanned
            // right to left.
            document.getText(start, caret - start, segment);

            for (int i = segment.offset + segment.count - 1;
                 i >= segment.offset;
                 i--) {
              if (segment.array[i] == c) {
                count++;
              } else if (segment.array[i] == cOther) {
                if (count == 0) {
                  textArea.gotoOffset(start + i - segment.offset, false,
                      2);
                  return;
                } else {
                  count--;
                }
              }
            }

            // search all lines
            for (int i = index - 1; i >= 0; i--) {
              // Earlier lines are scanned whole, from end to start, and the same count carries
              // across line boundaries.
              Element next = map.getElement(i);
              start = next.getStartOffset();
              document.getText(start, next.getEndOffset() - start, segment);
              for (int j = segment.offset + segment.count - 1;
                   j >= segment.offset;
                   j--) {
                if (segment.array[j] == c)
                  count++;
                else if (segment.array[j] == cOther) {
                  if (count == 0) {
                    textArea.gotoOffset(start + j - segment.offset, false,
                        2);
                    return;
                  }
                  else {
                    count--;
                  }
                }
              }
            }
          }
        }
        catch (Exception e) {
          // Any exception is printed to standard error, and the caret is not moved.
          e.printStackTrace();
        }
      }
    }

    /**
     * Creates a new brace-matching action.
     */
    public MatchBraceAction(String name) {
      super(name);
    }
  }

  /**
   * Moves or extends the caret by one visual step in a SwingConstants direction: NORTH and SOUTH
   * move by rows at a remembered x, while EAST and WEST go through the text UI.
   */
  public static class NextVisualPositionAction
    extends EditorAction {
    private int direction;
    private boolean extend;

    public void actionPerformed(ActionEvent event) {
      JTextComponent target = getEditorTarget(event);
      if (target != null) {
        Caret caret = target.getCaret();
        int pos1 = caret.getDot();
        Point magicCaretPosition = null;
        Position.Bias[] biasRet = new Position.Bias[1];
        try {
          switch (direction) {
            // NORTH and SOUTH are handled as up and down here; EAST and WEST go straight to the
            // UI's getNextVisualPositionFrom as direction codes.
            case SwingConstants.NORTH:
            case SwingConstants.SOUTH:
              // The magic caret position holds the x at which vertical travel started, so passing
              // through short lines comes back to the original column; without one, the caret's
              // current x is used.
              magicCaretPosition = caret.getMagicCaretPosition();
              if (magicCaretPosition == null) {
                Rectangle carRect = target.modelToView(pos1);
                magicCaretPosition = new Point(carRect.x, carRect.y);
              }
              // Swing's Utilities.getPositionAbove and getPositionBelow return the offset on the
              // adjacent row nearest that x.
              pos1 = direction == SwingConstants.NORTH ?
                  Utilities.getPositionAbove(target, pos1, magicCaretPosition.x)
                  :
                  Utilities.getPositionBelow(target, pos1, magicCaretPosition.x);
              break;
            case SwingConstants.EAST:
            case SwingConstants.WEST:
              // Horizontal steps are left to the UI's getNextVisualPositionFrom, starting from a
              // forward bias.
              pos1 = target.getUI().getNextVisualPositionFrom(
                  target, pos1, Position.Bias.Forward, direction,
                  biasRet);
          }
          if (extend) {
            caret.moveDot(pos1);
          }
          else {
            caret.setDot(pos1);
          }
          // A DefaultCaret clears its magic position when the dot changes, so for vertical motion
          // it is stored again after the move; horizontal motion leaves it cleared, so the next
          // vertical move starts from the new column.
          if (direction == SwingConstants.NORTH || direction == SwingConstants.SOUTH) {
            caret.setMagicCaretPosition(magicCaretPosition);
          }
        }
        catch (BadLocationException ex) {
          // A BadLocationException leaves the caret where it was, because the move happens only
          // after the new offset is found.
          ;
        }
      }
    }

    public NextVisualPositionAction(String name,
        boolean extend, int direction) {
      super(name);
      this.extend = extend;
      this.direction = direction;
    }
  }

  /**
   * Moves or extends to the offset TextUtilities.getNextWord returns for the caret, beeping on a
   * BadLocationException.
   */
  public static class NextWordAction
    extends EditorAction {
    private boolean extend;

    /**
     * Moves the caret to the beginning of the next word.
     */
    public void actionPerformed(ActionEvent evt) {
      EditorPane textArea = getEditorTarget(evt);
      if (textArea != null) {
        try {
          int offset = textArea.getCaretPosition();
          int nextWord = TextUtilities.getNextWord(
              textArea, offset);

          if (extend) {
            textArea.moveCaretPosition(nextWord);
          } else {
            textArea.setCaretPosition(nextWord);
          }
        } catch (BadLocationException bl) {
          textArea.getToolkit().beep();
        }
      }
    }

    /**
     * Creates a next-word action.
     * @param name The action name
     * @param extend Should the caret's selection be extended?
     */
    public NextWordAction(String name, boolean extend) {
      super(name);
      this.extend = extend;
    }
  }

  /**
   * Inserts a newline at the caret but leaves the caret before it, so the new line opens below the
   * caret.
   */
  public static class OpenLineAction
    extends EditorAction {
    public void actionPerformed(ActionEvent event) {
      EditorPane focusedEditor = getEditorTarget(event);

      if (focusedEditor != null) {
        if (!focusedEditor.isEditable() || !focusedEditor.isEnabled()) {
          return;
        }
        int offset = focusedEditor.getCaretPosition();
        focusedEditor.startUndoGroup();
        focusedEditor.replaceSelection("\n");
        // replaceSelection leaves the caret after the inserted newline, so setting it back to the
        // saved offset keeps it on the original line.
        focusedEditor.setCaretPosition(offset);
        focusedEditor.endUndoGroup();
      }
    }

    public OpenLineAction(String name) {
      super(name);
    }
  }

  /**
   * Removes leading spaces from every line touched by the selection, up to getBlockIndent() spaces
   * per line, and adjusts the selection so it stays over the outdented lines.
   */
  public static class OutdentBlockAction
    extends EditorAction {
    public void actionPerformed(ActionEvent event) {
      EditorPane focusedEditor = getEditorTarget(event);

      if (focusedEditor != null && focusedEditor.getSelectionStart() !=
          focusedEditor.getSelectionEnd()) {

        if (!focusedEditor.isEditable() || !focusedEditor.isEnabled()) {
          return;
        }

        // started records whether the undo group was opened, so endUndoGroup runs only when at
        // least one removal began.
        boolean started = false;
        try {
          int blockIndent = EditorManager.getBlockIndent();
          Document document = focusedEditor.getDocument();
          Element map = document.getDefaultRootElement();
          Caret caret = focusedEditor.getCaret();

          int dot = caret.getDot();
          int mark = caret.getMark();
          // The selection bounds are taken from dot and mark directly, so the code below still
          // knows which end the dot is at.
          int selectionStart = dot < mark ? dot : mark;
          int selectionEnd = dot > mark ? dot : mark;
          int startLine = map.getElementIndex(selectionStart);
          int endLine = map.getElementIndex(selectionEnd);

          Segment segment = new Segment();
          Element currentLine = map.getElement(endLine);
          int currentLineStart = currentLine.getStartOffset();
          int currentLineEnd = currentLine.getEndOffset();

          // The last line is handled first, and only when the selection reaches into it, matching
          // IndentBlockAction.
          if (selectionEnd != currentLineStart) {
            document.getText(currentLineStart,
                             currentLineEnd - currentLineStart, segment);

            int whitespace = 0;

            // Only spaces count; a tab stops the count, so a line indented with a tab loses
            // nothing.
            for (int i = segment.offset; i < segment.offset + segment.count; i++) {
              if (segment.array[i] == ' ') {
                whitespace++;
              } else {
                break;
              }
            }
            if (whitespace > 0) {
              started = true;

              focusedEditor.startUndoGroup();
              // If the selection end lies inside the spaces being removed, it is first moved to
              // the end of those spaces. When the dot is the end, only the dot moves; when the
              // mark is the end, setDot then moveDot rebuilds the selection with the mark there.
              if (selectionEnd < currentLineStart + whitespace) {
                if (dot > mark) {
                  caret.moveDot(currentLineStart + whitespace);
                }
                else {
                  caret.setDot(currentLineStart + whitespace);
                  caret.moveDot(selectionStart);
                }
              }
              // The last line loses at most blockIndent spaces. Example: 6 leading spaces with a
              // block indent of 4 removes 4 and leaves 2, while 3 leading spaces are all removed.
              document.remove(currentLineStart, Math.min(whitespace, blockIndent));
            }
          }

          // The other lines are done from the bottom up, so each removal only shifts text below
          // the lines still to be done.
          for (int i = endLine - 1; i >= startLine; i--) {
            currentLine = map.getElement(i);
            currentLineStart = currentLine.getStartOffset();
            currentLineEnd = currentLine.getEndOffset();

            document.getText(currentLineStart,
                             currentLineEnd - currentLineStart, segment);

            int whitespace = 0;
            // Here the count itself stops at blockIndent, so the removal below needs no Math.min.
            for (int k = segment.offset;
                 k < segment.offset + segment.count && k < segment.offset +
                 blockIndent; k++) {
              if (segment.array[k] == ' ') {
                whitespace++;
              } else {
                break;
              }
            }
            if (whitespace > 0) {
              if (!started) {
                started = true;
                focusedEditor.startUndoGroup();
              }

              // On the first line, when only blanks precede the selection start, the start end of
              // the selection is moved to the line start, so the line stays selected from column 0
              // after its spaces go.
              if (i == startLine) {
                boolean whiteSpaceOnly = true;
                for (int k = segment.offset;
                     k < segment.offset + selectionStart - currentLineStart; k++) {
                  if (segment.array[k] != ' ' && segment.array[k] != '\t') {
                    whiteSpaceOnly = false;
                    break;
                  }
                }
                if (whiteSpaceOnly) {
                  if (dot < mark) {
                    caret.moveDot(currentLineStart);
                  }
                  else {
                    // In this case the mark is the start: the current dot is saved, the dot is set
                    // to the line start (which becomes the mark), and the dot is then moved back.
                    int cDot = caret.getDot();
                    caret.setDot(currentLineStart);
                    caret.moveDot(cDot);
                  }
                }
              }

              document.remove(currentLineStart, whitespace);
            }
          }
        }
        catch (BadLocationException bl) {
          // A BadLocationException beeps, and the undo group, if started, is still closed below.
          focusedEditor.getToolkit().beep();
        }

        if (started) {
          focusedEditor.endUndoGroup();
        }
      }
    }

    /**
     * Creates a new <code>outdent block</code> action.
     */
    public OutdentBlockAction(String name) {
      super(name);
    }
  }

  /**
   * Scrolls one block down and moves the caret down by the same number of lines, keeping its
   * column where possible.
   */
  public static class PageDownAction
    extends EditorAction {
    private boolean extend;

    /**
     * Scrolls one window height down and moves the caret by the same number of lines.
     */
    public void actionPerformed(ActionEvent evt) {
      EditorPane textArea = getEditorTarget(evt);
      if (textArea != null) {
        Rectangle rect = new Rectangle();
        textArea.computeVisibleRect(rect);
        int oldY = rect.y;
        // A positive direction asks for the block increment that scrolls down.
        int d = textArea.getScrollableBlockIncrement(rect, SwingConstants.VERTICAL, 3);
        // The rectangle is moved down by d and, near the bottom, clamped to the pane's bottom
        // edge. Example: pane height 2000, visible y 1400 with height 400 and d 400 gives y 1800;
        // 1800 + 400 > 2000, so y becomes 1600.
        rect.y += d;
        // make sure not to go over size - height!
        if (rect.y + d > textArea.getHeight())
          rect.y = textArea.getHeight() - rect.height;
        int newd = rect.y - oldY;
        textArea.scrollRectToVisible(rect);
        int pos = textArea.getCaretPosition();
        try {
          if (pos != -1) {
            Element map = textArea.getDocument().getDefaultRootElement();
            int index = map.getElementIndex(pos);
            int col = pos - map.getElement(index).getStartOffset();
            int lineHeight = textArea.getFontHeight();
            int lines = d / lineHeight;
            Element nextEl = map.getElement(Math.min(map.getElementCount() - 1, index + lines));
            pos = Math.min(nextEl.getStartOffset() + col, nextEl.getEndOffset() - 1);
            if (extend) {
              textArea.moveCaretPosition(pos);
            }
            else {
              textArea.setCaretPosition(pos);
            }
          }
        }
        catch (Exception e) {
          // beep
          textArea.getToolkit().beep();
        }
      }
    }

    /**
     * Creates a page-down action.
     * @param name The action name
     * @param extend Should the caret's selection be extended?
     */
    public PageDownAction(String name, boolean extend) {
      super(name);
      this.extend = extend;
    }
  }

  /**
   * Scrolls left by one horizontal block increment and stops at x 0; the caret is not moved.
   */
  public static class PageLeftAction extends EditorAction {

    /**
     * Scrolls one window width left, without changing the caret position.
     */
    public void actionPerformed(ActionEvent evt) {
      EditorPane textArea = getEditorTarget(evt);

      if (textArea != null) {
        Rectangle rect = new Rectangle();
        textArea.computeVisibleRect(rect);
        int d = textArea.getScrollableBlockIncrement(rect, SwingConstants.HORIZONTAL, 2);
        rect.x -= d;
        if (rect.x < 0) rect.x = 0;
        textArea.scrollRectToVisible(rect);
      }
    }

    /**
     * Creates a page-left action.
     * @param name The action name
     */
    public PageLeftAction(String name) {
      super(name);
    }
  }

  /**
   * Scrolls right by one horizontal block increment without touching the caret.
   */
  public static class PageRightAction
    extends EditorAction {

    public void actionPerformed(ActionEvent evt) {
      EditorPane textArea = getEditorTarget(evt);

      if (textArea != null) {
        Rectangle rect = new Rectangle();
        textArea.computeVisibleRect(rect);
        int d = textArea.getScrollableBlockIncrement(rect, SwingConstants.HORIZONTAL, 4);
        rect.x += d;
        // The rectangle is clamped so it does not pass the pane's right edge. Example: width 1000,
        // visible width 300 and new x 800 gives x = 1000 - 300 = 700.
        if (rect.x + rect.width > textArea.getSize().width)
          rect.x = Math.max(0, textArea.getSize().width - rect.width);
        textArea.scrollRectToVisible(rect);
      }
    }

    /**
     * Creates a page-right action.
     * @param name The action name
     */
    public PageRightAction(String name) {
      super(name);
    }
  }

  /**
   * Scrolls one block up, clamped at the top, and moves the caret up by d / lineHeight lines,
   * keeping its column.
   */
  public static class PageUpAction
    extends EditorAction {
    private boolean extend;

    public void actionPerformed(ActionEvent evt) {
      EditorPane textArea = getEditorTarget(evt);
      if (textArea != null) {
        Rectangle rect = new Rectangle();
        textArea.computeVisibleRect(rect);
        int oldY = rect.y;
        int d = textArea.getScrollableBlockIncrement(rect, SwingConstants.VERTICAL, 1);
        rect.y -= d;
        if (rect.y < 0) rect.y = 0;
        int newd = oldY - rect.y;
        textArea.scrollRectToVisible(rect);
        int pos = textArea.getCaretPosition();
        try {
          if (pos != -1) {
            Element map = textArea.getDocument().getDefaultRootElement();
            int index = map.getElementIndex(pos);
            int col = pos - map.getElement(index).getStartOffset();
            int lineHeight = textArea.getFontHeight();
            Element nextEl = map.getElement(Math.max(0, index - (d / lineHeight)));
            pos = Math.min(nextEl.getStartOffset() + col, nextEl.getEndOffset() - 1);
            if (extend) {
              textArea.moveCaretPosition(pos);
            }
            else {
              textArea.setCaretPosition(pos);
            }
          }
        }
        catch (Exception e) {
          // beep
          textArea.getToolkit().beep();
        }
      }
    }

    /**
     * Creates a page-up action.
     * @param name The action name
     * @param extend Should the caret's selection be extended?
     */
    public PageUpAction(String name, boolean extend) {
      super(name);
      this.extend = extend;
    }
  }

  /**
   * Pastes only into an editable, enabled pane.
   */
  public static class PasteAction
    extends EditorAction {
    public void actionPerformed(ActionEvent event) {
      EditorPane focusedEditor = getEditorTarget(event);

      if (focusedEditor != null && focusedEditor.isEditable() &&
          focusedEditor.isEnabled())
        focusedEditor.paste();
    }

    public PasteAction() {
      super("paste-from-clipboard");
    }
  }

  /**
   * Moves the caret left to the previous stop, a multiple of the block indent or of the tab size,
   * on the caret's line; it never edits text.
   */
  public static class PreviousIndentAction
    extends EditorAction {
    private boolean useBlockIndent;

    public void actionPerformed(ActionEvent event) {
      JTextComponent jTextComponent = getEditorTarget(event);
      if (jTextComponent != null) {
        try {
          jTextComponent.getDocument();
          // tabSize is the step width; tabInDocument is always the editor tab size, used to
          // measure the current column.
          int tabSize = useBlockIndent ? EditorManager.getBlockIndent() :
              EditorManager.getTabSize();
          int tabInDocument = EditorManager.getTabSize();


          int cPos = jTextComponent.getCaretPosition();

          Element elem = TextUtilities.getLineElement(jTextComponent, cPos);

          int start = elem.getStartOffset();

          // pos is the column TextUtilities.getTabbedTextPosition reports for the caret's offset
          // in its line, measured with the document tab size.
          int pos =
              TextUtilities.getTabbedTextPosition(jTextComponent, elem,
              tabInDocument, cPos - start);

          // The column drops to the previous multiple of the step, strictly below it. Example with
          // step 4: column 10 gives 2 and goes to start + 8; column 8 gives 8/4 - 1 = 1 and goes
          // to start + 4; column 0 gives -1, which is clamped to 0.
          pos = pos % tabSize == 0 ? pos / tabSize - 1 : pos / tabSize;
          pos = Math.max(pos, 0);

          // start + pos * tabSize is applied as a character offset within the line.
          jTextComponent.setCaretPosition(start + pos * tabSize);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    /**
     * Creates a previous-indent action.
     * @param name The action name
     * @param useBlockIndent Should the block indent be used instead of the tab size?
     */
    public PreviousIndentAction(String name, boolean
                                              useBlockIndent) {
      super(name);
      this.useBlockIndent = useBlockIndent;
    }
  }

  /**
   * Moves or extends to the offset TextUtilities.getPreviousWord returns for the caret, beeping on
   * a BadLocationException.
   */
  public static class PreviousWordAction extends EditorAction {
    private boolean extend;

    /**
     * Moves the caret to the beginning of the previous word.
     */
    public void actionPerformed(ActionEvent evt) {
      EditorPane textArea = getEditorTarget(evt);
      if (textArea != null) {
        try {
          int offset = textArea.getCaretPosition();
          int previousWord = TextUtilities.getPreviousWord(textArea, offset);

          if (extend) {
            textArea.moveCaretPosition(previousWord);
          } else {
            textArea.setCaretPosition(previousWord);
          }
        } catch (BadLocationException bl) {
          textArea.getToolkit().beep();
        }
      }
    }

    /**
     * Creates a previous-word action.
     * @param name The action name
     * @param extend Should the caret's selection be extended?
     */
    public PreviousWordAction(String name, boolean extend) {
      super(name);
      this.extend = extend;
    }
  }

  public static class PrintAction
    extends EditorAction {
    public void actionPerformed(ActionEvent event) {
    }

    public PrintAction(String name) {
      super(name);
    }
  }

  public static class RecenterAction
    extends EditorAction {
    /**
     * Asks the pane to show the caret's own offset through gotoOffset, passing 1 where
     * MatchBraceAction passes 2.
     */
    public void actionPerformed(ActionEvent event) {
      EditorPane focusedEditor = getEditorTarget(event);
      if (focusedEditor != null) {
        focusedEditor.gotoOffset(focusedEditor.getCaretPosition(), false,
                                 1);
      }
    }

    public RecenterAction(String name) {
      super(name);
    }
  }

  public static class RedoAction
    extends EditorAction {
    /**
     * Forwards to the pane's redo with no check of editability.
     */
    public void actionPerformed(ActionEvent event) {
      EditorPane focusedEditor = getEditorTarget(event);

      if (focusedEditor != null)
        focusedEditor.redo();
    }

    public RedoAction(String name) {
      super(name);
    }
  }

  public static class ReplaceDialogAction
    extends EditorAction {
    public void actionPerformed(ActionEvent event) {
      EditorPane focusedEditor = getEditorTarget(event);

      // Passes true to SearchDialog where SearchDialogAction passes false, and opens only for an
      // editable, enabled pane.
      if (focusedEditor != null && focusedEditor.isEditable() && focusedEditor.isEnabled())
        (new SearchDialog(focusedEditor, true)).setVisible(true);
    }

    public ReplaceDialogAction() {
      super("replace-dialog");
    }
  }

  /**
   * Scrolls the view down by one unit and drags the caret down a row if it scrolled out at the
   * top.
   */
  public static class ScrollDownAction
    extends EditorAction {

    /**
     * Scrolls one line down, moving the caret only if it leaves the visible area.
     */
    public void actionPerformed(ActionEvent evt) {
      EditorPane textArea = getEditorTarget(evt);

      if (textArea != null) {
        Rectangle rect = new Rectangle();
        textArea.computeVisibleRect(rect);
        int d = textArea.getScrollableUnitIncrement(rect, SwingConstants.VERTICAL, 1);
        rect.y += d;
        textArea.scrollRectToVisible(rect);
        // now check that caret still visible, if not move it down.
        int pos = textArea.getCaretPosition();
        try {
          if (pos != -1) {
            Rectangle vrect = textArea.modelToView(pos);
            // After scrolling, a caret whose top is above the new visible top is out of view, so
            // it moves down one row. Example: with 16-pixel rows, the view top goes from 160 to
            // 176, and a caret on the row at y 160 moves to the row at 176.
            if (vrect.y < rect.y) {
              Caret caret = textArea.getCaret();
              pos = caret.getDot();
              Point magicCaretPos = caret.getMagicCaretPosition();
              if (magicCaretPos == null) {
                Rectangle carRect = textArea.modelToView(pos);
                magicCaretPos = new Point(carRect.x, carRect.y);
                // The computed magic position is stored on the caret so that later vertical moves
                // keep this column.
                caret.setMagicCaretPosition(magicCaretPos);
              }
              caret.setDot(Utilities.getPositionBelow(
                        textArea, pos, magicCaretPos.x));
            }
          }
        }
        catch (BadLocationException e) {
          // beep
          textArea.getToolkit().beep();
        }
      }
    }


    /**
     * Creates a scroll-down action.
     * @param name The action name
     */
    public ScrollDownAction(String name) {
      super(name);
    }
  }

  /**
   * Scrolls the view up by one unit and drags the caret up a row if it scrolled out at the bottom.
   */
  public static class ScrollUpAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor != null)
      {
        Rectangle visibleRect = new Rectangle();
        editor.computeVisibleRect(visibleRect);
        int increment = editor.getScrollableUnitIncrement(visibleRect, 1, -1);

        // At y 0 the rectangle is not moved, so the call only re-shows the top.
        if (visibleRect.y > 0)
        {
          visibleRect.y -= increment;
        }
        editor.scrollRectToVisible(visibleRect);

        int pos = editor.getCaretPosition();
        try
        {
          if (pos != -1)
          {
            Rectangle caretRect = editor.modelToView(pos);
            // the caret fell below the visible area: move it up one line
            if (caretRect.y >= visibleRect.y + visibleRect.height)
            {
              Caret caret = editor.getCaret();
              int dot = caret.getDot();
              Point magicPos = caret.getMagicCaretPosition();

              if (magicPos == null)
              {
                caretRect = editor.modelToView(dot);
                magicPos = new Point(caretRect.x, caretRect.y);

                caret.setMagicCaretPosition(magicPos);
              }

              // The caret moves to the row above at the remembered x, which brings it back inside
              // the view.
              caret.setDot(Utilities.getPositionAbove(editor, dot, magicPos.x));
            }
          }
        }
        catch (BadLocationException e)
        {
          editor.getToolkit().beep();
        }
      }
    }

    public ScrollUpAction(String name)
    {
      super(name);
    }
  }

  public static class SearchAgainAction
    extends EditorAction
  {
    /**
     * Repeats the last saved operation, or asks for one when nothing is saved.
     */
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor != null)
      {
        SearchOptions options = SearchManager.getSavedOptions();

        // A saved replace text repeats the replace, but only in an editable pane; otherwise a
        // saved search text repeats the search; otherwise the search dialog opens. Example: search
        // "foo" with an empty replace text repeats the search.
        if ((options.replaceText.length() > 0) && (editor.isEditable()))
        {
          SearchManager.repeatReplace(editor);
        }
        else if (options.searchText.length() > 0)
        {
          SearchManager.repeatSearch(editor);
        }
        else
        {
          SearchDialog dialog = new SearchDialog(editor, false);

          dialog.setVisible(true);
        }
      }
    }

    public SearchAgainAction()
    {
      super("search-again");
    }
  }

  public static class SearchDialogAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor != null)
      {
        // A new search dialog (the false argument, unlike the replace action) is built for the
        // target pane on each use.
        SearchDialog dialog = new SearchDialog(editor, false);

        dialog.setVisible(true);
      }
    }

    public SearchDialogAction()
    {
      super("search-dialog");
    }
  }

  public static class SelectAllAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      JTextComponent editor = getEditorTarget(event);
      if (editor != null)
      {
        Document doc = editor.getDocument();

        // The mark goes to 0 and the dot to the end, so after selecting everything the caret sits
        // at the document end.
        editor.setCaretPosition(0);
        editor.moveCaretPosition(doc.getLength());
      }
    }

    public SelectAllAction()
    {
      super("select-all");
    }
  }

  public static class SelectLineAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor != null)
      {
        try
        {
          int pos = editor.getCaretPosition();

          // The line is the visual row as reported by Swing's Utilities, so with wrapped text only
          // the wrapped row is selected.
          int rowStart = Utilities.getRowStart(editor, pos);
          int rowEnd = Utilities.getRowEnd(editor, pos);

          editor.setCaretPosition(rowStart);
          editor.moveCaretPosition(rowEnd);
        }
        catch (BadLocationException e)
        {
          editor.getToolkit().beep();
        }
      }
    }

    public SelectLineAction()
    {
      super("select-line");
    }
  }

  public static class SelectWordAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      JTextComponent editor = getEditorTarget(event);
      if (editor != null)
      {
        try
        {
          // The word runs from getWordStart of the caret to getWordEnd of that start; on failure
          // the selection is left as it was and no beep is given.
          int wordStart = TextUtilities.getWordStart(editor, editor.getCaretPosition());
          int wordEnd = TextUtilities.getWordEnd(editor, wordStart);

          editor.setCaretPosition(wordStart);
          editor.moveCaretPosition(wordEnd);
        }
        catch (BadLocationException e)
        {
        }
      }
    }

    public SelectWordAction()
    {
      super("select-word");
    }
  }

  public static class SetBookmarkAction
    extends EditorAction
  {
    private int bookmarkIndex;

    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor == null)
        return;

      // The caret offset at the moment of the call is what gets stored under this slot.
      BookmarkManager.addBookmark(editor.getCaretPosition(), this.bookmarkIndex, editor);
    }

    public SetBookmarkAction(String name, int bookmarkIndex)
    {
      super(name);
      this.bookmarkIndex = bookmarkIndex;
    }
  }

  public static class SetControlKAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      JTextComponent editor = getEditorTarget(event);
      if (editor != null)
      {
        // Replaces the pane's keymap with the one EditorManager returns for "Control-K" and prints
        // a note to standard error.
        editor.setKeymap(EditorManager.getKeymap("Control-K"));
        System.err.println("C-K keymap set");
      }
    }

    public SetControlKAction()
    {
      super("control-k");
    }
  }

  /**
   * Backspace that, in leading indentation, removes back to an indent stop or to the indentation
   * of the nearest non-blank line above; elsewhere it deletes one character.
   */
  public static class SmartBackspaceAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor == null)
      {
        return;
      }
      if ((!editor.isEditable()) || (!editor.isEnabled()))
      {
        return;
      }
      try
      {
        Caret caret = editor.getCaret();

        boolean hasSelection = caret.getDot() != caret.getMark();

        // A selection is simply removed, as a plain backspace would do.
        if (hasSelection)
        {
          editor.replaceSelection(null);
          return;
        }
        EditorDocument doc = (EditorDocument)editor.getDocument();
        Element root = doc.getDefaultRootElement();

        int pos = editor.getCaretPosition();
        int lineIndex = root.getElementIndex(pos);
        Element line = root.getElement(lineIndex);
        Segment segment = new Segment();

        int start = line.getStartOffset();
        int end = line.getEndOffset();
        doc.getText(start, end - start, segment);

        // At a line start, the caret joins this line to the previous one through deletePrevChar;
        // at offset 0 there is nothing to do.
        if (pos == start)
        {
          if (pos > 0)
          {
            editor.deletePrevChar();
          }
          return;
        }

        // anything but whitespace before the caret: plain backspace
        for (int i = segment.offset; i < segment.offset + pos - start; i++)
        {
          // Only blanks and tabs before the caret keep the smart behaviour; any other character
          // makes this a one-character backspace.
          char c = segment.array[i];
          if ((c != ' ') && (c != '\t'))
          {
            editor.deletePrevChar();
            return;
          }
        }

        int blockIndent = EditorManager.getBlockIndent();
        // column is the caret's display column from TextUtilities.getTabbedTextPosition, measured
        // with the editor tab size.
        int column = TextUtilities.getTabbedTextPosition(editor, line, EditorManager.getTabSize(), pos - start);

        // targetColumn is the indent stop left of the caret: it rounds down to a multiple of
        // blockIndent, or steps back a whole blockIndent when already on one. Example with
        // blockIndent 4: column 6 gives 4, column 8 gives 4 and column 3 gives 0.
        int targetColumn = column % blockIndent;
        if (targetColumn != 0)
        {
          targetColumn = column - targetColumn;
        }
        else
        {
          targetColumn = column - blockIndent;
        }

        // -1 means no non-blank line was found above.
        int prevIndent = -1;

        // indentation of the nearest non-blank line above
        for (int i = lineIndex - 1; i >= 0; i--)
        {
          Element prevLine = root.getElement(i);

          start = prevLine.getStartOffset();
          end = prevLine.getEndOffset();
          doc.getText(start, end - start, segment);

          for (int j = segment.offset; j < segment.offset + segment.count; j++)
          {
            char c = segment.array[j];
            if ((c != ' ') && (c != '\t') && (c != '\n'))
            {
              // prevIndent is the index of the first non-blank character of that line, counted in
              // characters.
              prevIndent = j - segment.offset;
              break;
            }
          }
          if (prevIndent != -1)
            break;
        }
        // The deletion goes to whichever of the indent stop and the line above's indent is further
        // left. Example: column 8 with blockIndent 4 gives target 4; an indent of 2 above gives
        // count 6, while an indent of 6 above gives count 4.
        int count = column - (prevIndent != -1 ? Math.min(targetColumn, prevIndent) : targetColumn);

        // If the text to remove contains a tab, count is reduced by the index of the last tab.
        // Example: "  \t " gives index 2, so count drops from 4 to 2.
        char[] removed = doc.getText(pos - count, count).toCharArray();
        int tabIndex = new String(removed).lastIndexOf('\t');
        if (tabIndex != -1)
        {
          count -= tabIndex;
        }

        // The removal is recorded as one REMOVE undo segment.
        editor.startUndoSegment(JBUndoManager.REMOVE);
        doc.remove(pos - count, count);
        editor.endUndoSegment();
      }
      catch (Exception e)
      {
        // Any exception, including a failed cast or a bad offset, is printed and nothing is
        // deleted.
        e.printStackTrace();
      }
    }

    public SmartBackspaceAction(String name)
    {
      super(name);
    }
  }

  public static class SmartIndentAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor == null)
      {
        return;
      }
      if ((!editor.isEditable()) || (!editor.isEnabled()))
      {
        return;
      }
      try
      {
        EditorDocument doc = (EditorDocument)editor.getDocument();
        Element root = doc.getDefaultRootElement();
        Caret caret = editor.getCaret();

        // hasSelection decides at the end whether the text replaces the selection or is inserted
        // at the caret inside an undo segment.
        boolean hasSelection = caret.getDot() != caret.getMark();

        int pos = editor.getCaretPosition();
        int lineIndex = root.getElementIndex(pos);
        Element line = root.getElement(lineIndex);
        // In overwrite mode, Enter only moves to the start of the next line, and on the last line
        // it does nothing.
        if (!EditorManager.isInsertMode())
        {
          // overwrite mode: only move to the start of the next line
          if (lineIndex < root.getElementCount() - 1)
          {
            Element nextLine = root.getElement(lineIndex + 1);
            editor.setCaretPosition(nextLine.getStartOffset());
          }
          return;
        }
        // With smartIndent off, a bare newline replaces the selection or goes in at the caret.
        if (!EditorManager.isBooleanOptionValue("smartIndent"))
        {
          editor.replaceSelection("\n");
          return;
        }
        Segment segment = new Segment();
        int start = line.getStartOffset();
        int end = line.getEndOffset();
        doc.getText(start, end - start, segment);

        boolean inComment = false;
        int newCaretPos = -1;
        int indent = -1;
        Element otherLine;
        if (pos == start)
        {
          // The segment includes the newline, so on an empty line first is the newline itself
          // rather than a blank.
          char first = segment.array[segment.offset];
          // When the line already starts with a blank, a plain newline goes in front of it, so the
          // line keeps its own indentation.
          if ((first == ' ') || (first == '\t'))
          {
            if (hasSelection)
            {
              editor.replaceSelection("\n");
            }
            else
            {
              editor.insertChar("\n");
            }
            return;
          }
          // The indent search starts on the line above; in this branch inComment stays false, so
          // the comment code below, which reads lineIndex, does not run.
          lineIndex--;
          // use the indentation of the nearest non-blank line above
          for (int n = lineIndex; n >= 0; n--)
          {
            otherLine = root.getElement(n);

            start = otherLine.getStartOffset();
            end = otherLine.getEndOffset();
            doc.getText(start, end - start, segment);

            // indent is the character index of the first non-blank on the nearest line above that
            // has one; it stays -1 if none is found.
            for (int i = segment.offset; i < segment.offset + segment.count; i++)
            {
              char c = segment.array[i];
              if ((c != ' ') && (c != '\t') && (c != '\n'))
              {
                indent = i - segment.offset;
                break;
              }
            }
            if (indent != -1)
              break;
          }
        }
        else
        {
          // The indent is the index of the first non-blank before the caret; if that character is
          // '*' or '/', the line is also flagged as a possible comment line. Example: "   * foo"
          // gives indent 3 and inComment true.
          for (int i = segment.offset; i < segment.offset + pos - start; i++)
          {
            char c = segment.array[i];
            if ((c == '*') || (c == '/'))
            {
              inComment = true;

              indent = i - segment.offset;
              break;
            }if ((c != ' ') && (c != '\t'))
            {
              indent = i - segment.offset;
              break;
            }
          }

          // The backward scan starts at the character at the caret and stops before the line's
          // first character; a '{' met before any '}' adds one block indent. Example: "  if (x) {"
          // with the caret at the end and a block indent of 4 gives 2 + 4 = 6.
          if (EditorManager.isBooleanOptionValue("indentAfterBrace"))
          {
            for (int i = segment.offset + pos - start; i > segment.offset; i--)
            {
              char c = segment.array[i];
              if (c == '}')
              {
                break;
              }if (c == '{')
              {
                // When only blanks precede the caret, indent is still -1, so the block indent
                // alone is used.
                if (indent == -1)
                {
                  indent = EditorManager.getBlockIndent();
                }
                else
                {
                  indent += EditorManager.getBlockIndent();
                }
                break;
              }

            }

          }

          // With nothing but blanks before the caret, the caret's offset in the line becomes the
          // indent. Example: a caret after 5 spaces gives indent 5.
          if (indent == -1) {
            indent = pos - start;
          }
        }

        // text is a newline followed by indent spaces. Example: indent 3 gives a newline and three
        // spaces.
        String text = "\n";
        if (indent > 0)
        {
          char[] spaces = new char[indent];
          for (int i = 0; i < indent; i++)
          {
            spaces[i] = ' ';
          }
          text = "\n" + new String(spaces);
        }

        if (inComment)
        {
          int prev = 0;
          int openedComment = 0;
          int starPair = 0;
          // scan back on this line for an opening "/**" or a closing "*/"
          for (int i = segment.offset + pos - start - 1;
            i >= segment.offset; i--)
          {
            int ch = segment.array[i];
            if (ch == 47)
            {
              if (starPair != 0)
              {
                text = text + " * ";
                inComment = false;
                openedComment = 1;
                break;
              }if (prev == 42)
              {
                inComment = false;
                break;
              }

              prev = ch;
              starPair = 0;
            }
            else if (ch == 42)
            {
              if (prev == 42)
              {
                starPair = 1;
              }
              else
              {
                if (prev == 47)
                {
                  inComment = false;
                  break;
                }

                prev = ch;
                starPair = 0;
              }
            }
            else
            {
              prev = ch;
              starPair = 0;
            }
          }
          if (openedComment != 0)
          {
            // close the new comment unless a following line already does
            if (lineIndex + 1 == root.getElementCount())
            {
              newCaretPos = pos + text.length();
              text = text + text.substring(0, text.length() - 1) + "/";
              openedComment = 0;
            }
            // The following lines are scanned left to right, each starting with a cleared prev.
            lineIndex++;
            for (int n = lineIndex; n < root.getElementCount(); n++)
            {
              prev = 0;
              otherLine = root.getElement(n);

              start = otherLine.getStartOffset();
              end = otherLine.getEndOffset();
              doc.getText(start, end - start, segment);

              for (int i = segment.offset; i < segment.offset + segment.count; i++)
              {
                char c = segment.array[i];
                if (c == '/')
                {
                  if (prev == 42)
                  {
                    openedComment = 0;
                    break;
                  }

                  prev = c;
                }
                else if (c == '*')
                {
                  if (prev == 47)
                  {
                    newCaretPos = pos + text.length();
                    text = text + text.substring(0, text.length() - 1) + "/";
                    openedComment = 0;
                    break;
                  }

                  prev = c;
                }
                else
                {
                  prev = c;
                }

              }

              if (openedComment == 0)
              {
                break;
              }
              // Reaching the last line with neither found also adds the closer.
              if (n == root.getElementCount() - 1)
              {
                newCaretPos = pos + text.length();
                text = text + text.substring(0, text.length() - 1) + "/";
                break;
              }
            }

          }

          if (inComment)
          {
            // continue with "* " if the comment was opened by "/**" on a line above
            for (int n = lineIndex - 1; n >= 0; n--)
            {
              prev = 0;
              int lineStarPair = 0;

              otherLine = root.getElement(n);

              start = otherLine.getStartOffset();
              end = otherLine.getEndOffset();

              doc.getText(start, end - start, segment);

              for (int i = segment.offset + segment.count - 1; i >= segment.offset; i--)
              {
                int ch = segment.array[i];
                if (ch == 47)
                {
                  if (lineStarPair != 0)
                  {
                    text = text + "* ";
                    inComment = false;
                    break;
                  }if (prev == 42)
                  {
                    inComment = false;
                    break;
                  }

                  prev = ch;
                  lineStarPair = 0;
                }
                else if (ch == 42)
                {
                  if (prev == 42)
                  {
                    lineStarPair = 1;
                  }
                  else
                  {
                    if (prev == 47)
                    {
                      inComment = false;
                      break;
                    }

                    prev = ch;
                    lineStarPair = 0;
                  }
                }
                else
                {
                  prev = ch;
                  lineStarPair = 0;
                }
              }

              if (!inComment)
                break;
            }
          }
        }
        // With a selection, replaceSelection is used and newCaretPos is ignored.
        if (hasSelection)
        {
          editor.replaceSelection(text);
        }
        else
        {
          editor.startUndoSegment(JBUndoManager.INSERT);
          doc.insertString(pos, text, null);
          // newCaretPos is set only when a closing line was appended, and puts the caret on the
          // inserted middle line instead of after the closer.
          if (newCaretPos != -1)
          {
            editor.setCaretPosition(newCaretPos);
          }
          editor.endUndoSegment();
        }
      }
      catch (Exception e)
      {
        // Any exception, such as a failed cast to EditorDocument, is printed and nothing is
        // inserted.
        e.printStackTrace();
      }
    }

    public SmartIndentAction(String name)
    {
      super(name);
    }
  }

  /**
   * Removes trailing blanks and tabs from every line of the document inside one undo group.
   */
  public static class StripTrailingSpaceAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor == null)
      {
        return;
      }
      if ((!editor.isEditable()) || (!editor.isEnabled()))
      {
        return;
      }
      editor.startUndoGroup();
      try
      {
        Document doc = editor.getDocument();
        Element root = doc.getDefaultRootElement();
        // lineCount is read once; removing blanks never removes a newline, so the number of lines
        // does not change during the loop.
        int lineCount = root.getElementCount();
        Segment segment = new Segment();
        for (int i = 0; i < lineCount; i++)
        {
          int trailing = 0;
          Element line = root.getElement(i);
          int start = line.getStartOffset();
          int end = line.getEndOffset();
          int length = end - start;

          doc.getText(start, length, segment);
          // count blanks before the line's newline
          for (int j = segment.offset + length - 2; j >= segment.offset; j--)
          {
            char c = segment.array[j];
            if ((c != ' ') && (c != '\t'))
            {
              break;
            }
            trailing++;
          }
          if (trailing > 0)
          {
            doc.remove(end - trailing - 1, trailing);
          }
        }
      }
      catch (BadLocationException e)
      {
        e.printStackTrace();
      }
      // Runs after the catch too, so the undo group is closed even when a line failed.
      editor.endUndoGroup();
    }

    public StripTrailingSpaceAction(String name)
    {
      super(name);
    }
  }

  /**
   * Tab key handling: a selection spanning lines is block-indented; otherwise it aligns with the
   * line above (smartTabs), inserts a tab (useTabChar) or pads with spaces to the next
   * block-indent stop.
   */
  public static class TabKeyAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor != null)
      {
        try
        {
          Caret caret = editor.getCaret();

          if (caret.getDot() != caret.getMark())
          {
            IndentBlockAction indentAction = null;
            Document doc = editor.getDocument();
            Element root = doc.getDefaultRootElement();
            int dotLine = root.getElementIndex(caret.getDot());
            int markLine = root.getElementIndex(caret.getMark());

            // a selection over several lines indents the whole block
            if (dotLine != markLine)
            {
              // A fresh IndentBlockAction handles the multi-line case, and the return skips the
              // undo group opened below.
              indentAction = new IndentBlockAction("indent-block");

              indentAction.actionPerformed(event);
              return;
            }
          }

          editor.startUndoGroup();

          if (EditorManager.isBooleanOptionValue("smartTabs"))
          {
            int pos = editor.getCaretPosition();
            editor.getCaret().getMark();

            Document doc = editor.getDocument();
            Element line = TextUtilities.getLineElement(editor, pos);

            int start = line.getStartOffset();
            int tabSize = EditorManager.getTabSize();
            // column is the caret's display column in its line, measured with the editor tab size.
            int column = TextUtilities.getTabbedTextPosition(editor, line, tabSize, pos - start);

            // The search for a reference line starts one below the number getLineNumber reports
            // for the caret and stops before 0.
            int lineNumber = editor.getLineNumber(pos) - 1;

            // align with the next word of the nearest non-blank line above
            while (lineNumber > 0)
            {
              String text = editor.getTextLine(lineNumber);
              if (TextUtilities.isBlankLine(text.toCharArray()))
              {
                lineNumber--;
              }
              else
              {
                // Walks the reference line while tracking its display column, with a tab jumping
                // to the next stop. Once at or past the caret column, it waits for a whitespace
                // gap and then pads with spaces up to the next non-blank. Example: caret column 4
                // under "int  count" finds the blank at column 4 and 'c' at 5, so 1 space is
                // inserted.
                char[] chars = text.toCharArray();
                int col = 0;
                int afterGap = 0;
                for (int i = 0; i < chars.length; i++)
                {
                  if (col >= column) {
                    if (afterGap != 0)
                    {
                      if (!Character.isWhitespace(chars[i]))
                      {
                        int count = col - column;
                        char[] spaces = new char[count];
                        for (int j = 0; j < count; j++)
                          spaces[j] = ' ';
                        // The undo group is closed before this early return, since the normal
                        // close below is skipped.
                        doc.insertString(pos, new String(spaces), null);
                        editor.endUndoGroup();
                        return;
                      }
                    }
                    else
                    {
                      if (Character.isWhitespace(chars[i]))
                        afterGap = 1;
                    }
                  }
                  if (chars[i] == '\t')
                    col += tabSize - col % tabSize;
                  else {
                    col++;
                  }
                }
                // If the reference line has no such word, or no non-blank line is found, the code
                // falls through to plain tab-stop padding.
                break;
              }
            }
            // Pads with spaces to the next multiple of the tab size. Example: tab size 4 at column
            // 6 gives 4 - 6 % 4 = 2 spaces, and column 8 gives a full 4.
            char[] spaces = new char[tabSize - column % tabSize];
            for (int i = 0; i < spaces.length; i++) {
              spaces[i] = ' ';
            }
            String str = new String(spaces);
            doc.insertString(pos, str, null);
          }
          else if (EditorManager.isBooleanOptionValue("useTabChar"))
          {
            // useTabChar inserts a real tab, replacing any single-line selection.
            editor.replaceSelection("\t");
          }
          else
          {
            int selStart = editor.getSelectionStart();
            int blockIndent = EditorManager.getBlockIndent();

            Element line = TextUtilities.getLineElement(editor, selStart);
            // Pads from the selection start to the next multiple of blockIndent, also using
            // blockIndent to measure the column. Example: blockIndent 2 at column 3 gives 2 - 1 =
            // 1 space.
            int count = blockIndent - TextUtilities.getTabbedTextPosition(editor, line, blockIndent, selStart - line.getStartOffset()) % blockIndent;

            char[] spaces = new char[count];
            for (int i = 0; i < count; i++) {
              spaces[i] = ' ';
            }

            editor.replaceSelection(new String(spaces));
          }

          editor.endUndoGroup();
        }
        catch (BadLocationException e)
        {
          System.err.println("BadLocationException: p0: " + editor.getCaretPosition() + ", length: " + editor.getText().length());
        }
      }
    }

    public TabKeyAction(String name)
    {
      super(name);
    }
  }

  public static class TestAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      // Only prints a marker to standard error when a target exists; the document is not touched.
      EditorPane editor = getEditorTarget(event);
      if (editor != null)
      {
        System.err.println("TestAction...");
      }
    }

    public TestAction(String name) {
      super(name);
    }
  }

  public static class ToggleCaseAction extends EditorAction {
    /**
     * The helper actions are private instances named "lower" and "upper" and are given the same
     * event, so they act on the target this action checked.
     */
    private LowerCaseAction lowerCaseAction;
    private UpperCaseAction upperCaseAction = new UpperCaseAction("upper");

    public void actionPerformed(ActionEvent event) {
      JTextComponent target = getEditorTarget(event);
      if (target != null) {
        int selectionStart = target.getSelectionStart();
        int selectionEnd = target.getSelectionEnd();
        if (selectionStart < selectionEnd) {
          try {
            char chars[] = target.getDocument().getText(selectionStart, selectionEnd - selectionStart).toCharArray();
            // The case of the first letter in the selection decides the direction
            for (int i = 0; i < chars.length; i++) {
              if (Character.isLetter(chars[i])) {
                if (Character.isUpperCase(chars[i])) {
                  this.lowerCaseAction.actionPerformed(event);
                } else {
                  this.upperCaseAction.actionPerformed(event);
                }

                break;
              }
            }
          } catch (BadLocationException e) {
          }
        }
      }
    }

    public ToggleCaseAction(String name) {
      super(name);
      this.lowerCaseAction = new LowerCaseAction("lower");
    }
  }

  public static class ToggleInsertModeAction extends EditorAction {
    public void actionPerformed(ActionEvent event) {
      JTextComponent target = getEditorTarget(event);
      // Insert mode is a single flag in EditorManager, not per pane, so it flips even without a
      // target; DefaultKeyTypedAction and SmartIndentAction read the same flag.
      EditorManager.setInsertMode(!EditorManager.isInsertMode());
      if (target != null) {
        // Hide and show the caret so it is repainted in the new mode
        Caret caret = target.getCaret();
        caret.setVisible(false);
        caret.setVisible(true);
      }
    }

    public ToggleInsertModeAction(String name) {
      super(name);
    }
  }

  /**
   * Moves the caret to the top visible row, keeping its x position.
   */
  public static class TopOfScreenAction extends EditorAction {
    private boolean extendSelection;

    public void actionPerformed(ActionEvent event) {
      EditorPane target = getEditorTarget(event);
      if (target != null) {
        Rectangle visibleRect = new Rectangle();
        target.computeVisibleRect(visibleRect);
        int caretPosition = target.getCaretPosition();
        try {
          if (caretPosition != -1) {
            Rectangle caretRect = target.modelToView(caretPosition);
            // viewToModel at the caret's x and the top edge of the visible area gives the offset
            // on the first visible row.
            int topPosition = target.viewToModel(new Point(caretRect.x, visibleRect.y));
            if (this.extendSelection)
              target.moveCaretPosition(topPosition);
            else
              target.setCaretPosition(topPosition);
          }
        } catch (BadLocationException e) {
          target.getToolkit().beep();
        }
      }
    }

    public TopOfScreenAction(String name, boolean extendSelection) {
      super(name);
      this.extendSelection = extendSelection;
    }
  }

  /**
   * Shift-Tab handling: with no selection it steps back one tab stop; with a selection spanning
   * lines it outdents the block; a selection inside one line does nothing.
   */
  public static class UnTabKeyAction extends EditorAction {
    public void actionPerformed(ActionEvent event) {
      JTextComponent target = getEditorTarget(event);
      if (target != null) {
        Caret caret = target.getCaret();
        if (caret.getDot() == caret.getMark()) {
          // PreviousIndentAction with false steps by the tab size rather than the block indent.
          new PreviousIndentAction("previous-tab-stop", false).actionPerformed(event);
        } else {
          Element root = target.getDocument().getDefaultRootElement();
          if (root.getElementIndex(caret.getDot()) != root.getElementIndex(caret.getMark())) {
            new OutdentBlockAction("outdent-block").actionPerformed(event);
          }
        }
      }
    }

    public UnTabKeyAction(String name) {
      super(name);
    }
  }

  public static class UndoAction extends EditorAction {
    public void actionPerformed(ActionEvent event) {
      EditorPane target = getEditorTarget(event);
      // Forwards to the pane's own undo.
      if (target != null)
        target.undo();
    }

    public UndoAction(String name) {
      super(name);
    }
  }

  /**
   * Fixes the direction to NORTH, so upward motion shares NextVisualPositionAction's
   * remembered-column logic.
   */
  public static class UpAction extends NextVisualPositionAction {
    public UpAction(String name, boolean extendSelection) {
      // NORTH makes the base action move up.
      super(name, extendSelection, SwingConstants.NORTH);
    }
  }

  /**
   * Upper-cases the selection the same way LowerCaseAction lower-cases it, then selects the same
   * range again.
   */
  public static class UpperCaseAction extends EditorAction {
    public void actionPerformed(ActionEvent event) {
      EditorPane target = getEditorTarget(event);
      if (target != null) {
        int selectionStart = target.getSelectionStart();
        int selectionEnd = target.getSelectionEnd();
        if (selectionStart < selectionEnd) {
          try {
            Document document = target.getDocument();
            String text = document.getText(selectionStart, selectionEnd - selectionStart);
            // The remove and the re-insert sit inside one undo group, so the change undoes in a
            // single step.
            target.startUndoGroup();
            document.remove(selectionStart, selectionEnd - selectionStart);
            document.insertString(selectionStart, text.toUpperCase(), null);
            target.select(selectionStart, selectionEnd);
            target.endUndoGroup();
          } catch (BadLocationException e) {
          }
        }
      }
    }

    public UpperCaseAction(String name) {
      super(name);
    }
  }
}
