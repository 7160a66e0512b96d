/*
 * EditorPane is a text editor view on top of JEditorPane that maps 1-based line and column numbers
 * onto the document's root-element children, scrolls its viewport by whole lines, and highlights
 * one temporary line mark at a time. setFont caches fontHeight and fontWidth, and setTopLine,
 * gotoOffset, the scroll increments and getPreferredSize all read them, so a font must be set
 * before any of them run. Edits, undo and redo go through the EditorDocument's JBUndoManager,
 * recording the caret's dot and mark so that undo and redo can later restore the caret. The
 * document is always cast to EditorDocument, so only such documents may be installed.
 */
package com.borland.primetime.editor;

import com.borland.primetime.editor.emacs.EmacsStateInfo;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class EditorPane
    extends JEditorPane
    implements PropertyChangeListener, java.awt.event.FocusListener {
  /**
   * Only stored and returned by getLastAction and setLastAction; nothing else in this class reads
   * it.
   */
  protected Action lastAction;
  /**
   * The constructor sets it to an EmacsStateInfo bound to this pane.
   */
  public ModalKeymap.ModeStateInfo keymapStateInfo;
  /**
   * Cached by setFont so getFontMetrics needs no new lookup.
   */
  protected FontMetrics fontMetrics;
  /**
   * Static and mutable, so it is shared by every pane: the number of lines of margin that
   * gotoOffset keeps around a target under CENTER_IF_NEAR_EDGE and CENTER_NEVER.
   */
  public static int LINE_PADDING = 2;

  /**
   * Scroll policies read by gotoOffset's switch; a value other than these four moves the caret
   * without scrolling.
   */
  public static final int CENTER_NEVER = 4;
  public static final int CENTER_IF_OFFSCREEN = 3;
  public static final int CENTER_IF_NEAR_EDGE = 2;
  public static final int CENTER_ALWAYS = 1;
  /**
   * Pixel height of one line; all vertical maths here assumes every line is exactly this tall, so
   * it must be non-zero before any division by it.
   */
  protected int fontHeight;
  /**
   * Width of a space in the current font, used as the width of every character.
   */
  protected int fontWidth;

  protected boolean popupEnabled = true;
  /**
   * When true, processKeyEvent swallows the next key typed event and clears the flag; this class
   * only ever clears it.
   */
  public boolean processedKeyPressed = false;

  /**
   * The one mark placed by setTemporaryMark; it starts as highlightMark, so clearTemporaryMark has
   * a mark to remove even before any setHighlight call.
   */
  protected LineMark temporaryMark;

  ///////////////////////////////////////////////////////////////////////////
  // LineMarks
  ///////////////////////////////////////////////////////////////////////////

  /**
   * A LineMark that highlights a line in black on yellow.
   */
  public static class HighlightMark
      extends LineMark {

    /**
     * A single style registered in the shared style context when the class loads; every
     * HighlightMark shares it, so changing it changes them all.
     */
    static Style highlightStyle = EditorManager.getStyleContext().addStyle(
        "line_highlight", null);

    static {
      // Gives the style a display name taken from the editor's resource strings.
      highlightStyle.addAttribute("DisplayName",
                                  EditorResources.getResourceString(3));
      javax.swing.text.StyleConstants.setBackground(highlightStyle, java.awt.
          Color.yellow);
      javax.swing.text.StyleConstants.setForeground(highlightStyle, java.awt.
          Color.black);
    }

    public HighlightMark() {
      super(highlightStyle);
      setDisplayPriority(950);
    }

  }

  /**
   * One per pane and reused by setHighlight, so at most one line is highlighted this way at a
   * time.
   */
  protected HighlightMark highlightMark = new HighlightMark();

  ///////////////////////////////////////////////////////////////////////////
  // ToolTip providers
  ///////////////////////////////////////////////////////////////////////////

  static protected ToolTipProvider toolTipProvider;

  /**
   * Static, so the provider applies to every EditorPane and replaces any earlier one; passing null
   * brings back the default tooltip.
   */
  public static void registerToolTipProvider(ToolTipProvider provider) {
    toolTipProvider = provider;
  }

  /**
   * When a provider is registered its result is used even if it is null.
   */
  public String getToolTipText(MouseEvent e) {
    if (toolTipProvider != null)
      return toolTipProvider.getToolTipText(e);
    return super.getToolTipText(e);
  }

  /**
   * Clamps the requested 1-based line so the last page is full, then to at least 1, which also
   * covers documents shorter than the view, where the upper bound goes negative; with 100 lines,
   * 20 visible rows and a request for 95, the top becomes 80 and the view y is 79 * fontHeight.
   * Nothing scrolls unless the parent is a JViewport.
   */
  public void setTopLine(int scrollline) {
    int maxlines = getDocument().getDefaultRootElement().getElementCount();
    Rectangle rect = new Rectangle();
    computeVisibleRect(rect);
    int visibleRows = rect.height / fontHeight;
    scrollline = Math.min(scrollline, maxlines - visibleRows);
    if (scrollline < 1)
      scrollline = 1;
    if (getParent() instanceof JViewport) {
      ( (JViewport) getParent()).setViewPosition(new Point(0,
          (scrollline - 1) * fontHeight));
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Various HighlightCode Methods
  ///////////////////////////////////////////////////////////////////////////

  public void selectCharacters(int toPosition) {
    // toPosition is relative to the caret; moveCaretPosition keeps the mark, so the selection
    // grows from where it started, and a negative count selects backwards.
    int cp = getCaretPosition();
    toPosition += cp;
    moveCaretPosition(toPosition);

  }

  public int calcCaretPosition(int line, int column) {
    javax.swing.text.Element root = getDocument().getDefaultRootElement();
    int lineCount = root.getElementCount();
    if (line >= lineCount)
      line = lineCount;
    if (line <= 0)
      line = 1;
    javax.swing.text.Element elem = root.getElement(line - 1);
    int lineStart = elem.getStartOffset();
    int lineEnd = elem.getEndOffset();
    // The column is 1-based and clamped to the offset just before the element end offset, which
    // is the line's end. For example, a line spanning 10 to 15 with column 8 gives 14, not 17.
    return (lineStart + column - 1 >= lineEnd) ? lineEnd - 1 : lineStart + column -
        1;
  }

  /**
   * Gotos a positions in the file. Line and column numbers start at 1. If line
   * is > document.lineCount then last line is used. Column is clamped to line
   * length.
   */
  public void setCaretPosition(int line, int column) {
    // gotoLine scrolls only when near an edge and leaves the caret at the line start, so the caret
    // has to be set to the column offset after it.
    int offset = calcCaretPosition(line, column);
    gotoLine(getLineNumber(offset), false, CENTER_IF_NEAR_EDGE);
    setCaretPosition(offset);
  }

  public void insertAt(int line, int column, String text) {
    // setCaretPosition collapses any selection, so this inserts without replacing text; going
    // through replaceSelection makes it one undo group, or a beep when the pane cannot be edited.
    setCaretPosition(calcCaretPosition(line, column));
    replaceSelection(text);
  }

  public void insertAt(int offset, String text) {
    setCaretPosition(offset);
    replaceSelection(text);
  }

  /**
   * Returns null if line out of range
   */
  public String getTextLine(int lineNumber) {
    // Returns null for lines outside 1..getLineCount(); the text runs to the element's end offset,
    // which lies just past the line break.
    javax.swing.text.Element root = getDocument().getDefaultRootElement();
    int lineCount = root.getElementCount();
    if (lineNumber < 1 || lineNumber > lineCount) {
      System.err.println("[EditorPane] Invalid argument to getTextLine" +
                         ", lineNumber: " + lineNumber + " of " + lineCount);
      return null;
    }
    // Retrieve the Element
    javax.swing.text.Element elem = root.getElement(lineNumber - 1);
    // Retrieve Element offsets
    int lineStart = elem.getStartOffset();
    int lineEnd = elem.getEndOffset();
    try {
      return getText(lineStart, lineEnd - lineStart);
    }
    catch (javax.swing.text.BadLocationException e) {
      return null;
    }
  }

  /**
   * Counts characters from the line start, so a tab counts as one column; a line starting at
   * offset 10 with the caret at 14 gives column 5.
   */
  public int getColumnNumber(int caretPosition) {
    javax.swing.text.Element root = getDocument().getDefaultRootElement();
    int currentElementIndex = root.getElementIndex(caretPosition);
    // Retrieve the Element
    javax.swing.text.Element elem = root.getElement(currentElementIndex);
    // Retrieve Element offsets
    int lineStart = elem.getStartOffset();
    int column = caretPosition - lineStart + 1;
    return column;
  }

  public int getLineNumber(int caretPosition) {
    // The root element index is 0-based, so 1 is added.
    return getDocument().getDefaultRootElement().getElementIndex(caretPosition) +
        1;
  }

  public void gotoPosition(int lineNumber, int columnNumber) {
    // These overloads default to no highlight and CENTER_ALWAYS, while gotoLine(int) below
    // defaults to highlighting.
    gotoPosition(lineNumber, columnNumber, false, CENTER_ALWAYS);
  }

  public void gotoPosition(int lineNumber, int columnNumber, boolean highlight) {
    gotoOffset(calcCaretPosition(lineNumber, columnNumber), highlight,
               CENTER_ALWAYS);
  }

  public void gotoPosition(int lineNumber, int columnNumber,
                           boolean highlight, int centerPolicy) {
    gotoOffset(calcCaretPosition(lineNumber, columnNumber), highlight,
               centerPolicy);
  }

  public void gotoLine(int lineNumber) {
    gotoLine(lineNumber, true, CENTER_ALWAYS);
  }

  public void gotoLine(int lineNumber, boolean highlight) {
    gotoLine(lineNumber, highlight, CENTER_ALWAYS);
  }

  /**
   * Unlike calcCaretPosition this does not clamp, so lineNumber must lie in 1..getLineCount().
   */
  public void gotoLine(int lineNumber, boolean highlight, int centerPolicy) {
    javax.swing.text.Element root = getDocument().getDefaultRootElement();
    javax.swing.text.Element elem = root.getElement(lineNumber - 1);
    int offset = elem.getStartOffset();
    gotoOffset(offset, highlight, centerPolicy);
  }

  public void gotoOffset(int offset) {
    gotoOffset(offset, false, CENTER_ALWAYS);
  }

  public void gotoOffset(int offset, boolean highlight) {
    gotoOffset(offset, highlight, CENTER_ALWAYS);
  }

  public void gotoOffset(int offset, boolean highlight, int centerPolicy) {
    int lineNumber;
    int lineCount;
    javax.swing.text.Element root = getDocument().getDefaultRootElement();
    lineNumber = root.getElementIndex(offset) + 1;
    root.getElement(lineNumber - 1);
    lineCount = root.getElementCount();
    if (lineNumber < 1 || lineNumber > lineCount) {
      System.err.println("[EditorPane] Invalid argument to gotoOffset" +
                         ", lineNumber: " + lineNumber + " of " + lineCount);
      return;
    }

    Rectangle rect = new Rectangle();
    computeVisibleRect(rect);
    // top is the 0-based index of the first visible row and visible counts whole rows only; a
    // partly shown row is left out.
    int top = rect.y / fontHeight;
    int visible = rect.height / fontHeight;

    switch (centerPolicy) {
      case CENTER_ALWAYS:
        setTopLine(Math.max(1, lineNumber - visible / 2));
        break;
      case CENTER_IF_NEAR_EDGE:
        if ( (lineNumber < (top + LINE_PADDING)) ||
            (lineNumber > ( (top + visible) - LINE_PADDING)))
          setTopLine(Math.max(1, lineNumber - visible / 2));
        break;
      case CENTER_IF_OFFSCREEN:
        if ( (lineNumber < top) || (lineNumber > (top + visible)))
          setTopLine(Math.max(1, lineNumber - visible / 2));
        break;
      case CENTER_NEVER:
        int minLine = Math.max(1, lineNumber - LINE_PADDING);
        int maxLine = Math.min(lineCount, lineNumber + LINE_PADDING);
        if (minLine < top)
          setTopLine(minLine);
        else if (maxLine > top + visible)
          setTopLine(maxLine - visible);
        break;
    }
    // The caret moves after the viewport is placed, and the highlight is added only after it.
    setCaretPosition(offset);
    if (highlight)
      setHighlight(lineNumber);
  }

  public int getLineCount() {
    return getDocument().getDefaultRootElement().getElementCount();
  }

  /**
   * Takes a 1-based line and converts it to the 0-based row that fireRowsChanged expects;
   * out-of-range lines are ignored.
   */
  public void repaintLine(int line) { // line offset = 1
    if (line < 1 || line > getLineCount())
      return;
    ( (EditorDocument) getDocument()).fireRowsChanged(line - 1, line - 1);
  }

  public void clearTemporaryMark() {
    // removeLineMark gives the mark's 0-based line, or -1 when the mark was not placed, in which
    // case nothing is repainted.
    int line = ( (EditorDocument) getDocument()).removeLineMark(temporaryMark);
    if (line != -1)
      repaintLine(line + 1);
  }

  public void clearHighlight() {
    clearTemporaryMark();
  }

  public void setHighlight(int line) {
    setTemporaryMark(line, highlightMark);
  }

  /**
   * Keeps one temporary mark per pane: the previous mark is removed before the new one goes on the
   * 0-based line - 1, then both the old and new lines are repainted.
   */
  public void setTemporaryMark(int line, LineMark myMark) {
    EditorDocument document = (EditorDocument) getDocument();
    int rline = document.removeLineMark(temporaryMark);
    temporaryMark = myMark;
    int aline = document.setLineMark(line - 1, temporaryMark);
    if (rline != -1)
      repaintLine(rline + 1);
    repaintLine(aline + 1);
  }

  ///////////////////////////////////////////////////////////////////////////
  // EventListener implementations
  ///////////////////////////////////////////////////////////////////////////

  public void propertyChange(java.beans.PropertyChangeEvent e) {
    String prop = e.getPropertyName();

    // Reacts to editor option changes by property name; the name must not be null.
    if (prop.equals("font")) {
      setFont( (java.awt.Font) e.getNewValue());
    }
    else if (prop.equals("tabSize")) {
      getDocument().putProperty(javax.swing.text.PlainDocument.tabSizeAttribute,
                                e.getNewValue());
    }
    else if (prop.equals("rightMargin")) {
      repaint();
    }
    else if (prop.equals("visibleMargin")) {
      repaint();
    }
    else if (prop.equals("keymap")) {
      // The keymap is read again from EditorManager rather than taken from the event.
      setKeymap(EditorManager.getKeymap());
    }
    else if (prop.equals("styleContext")) {
      updateColors();
      repaint();
    }
    else if (prop.equals("blinkCaret")) {
      // A rate of 0 stops the caret blinking; 500 makes it blink every half second.
      if (EditorManager.isBooleanOptionValue("blinkCaret"))
        getCaret().setBlinkRate(500);
      else
        getCaret().setBlinkRate(0);
    }
    else if (prop.equals("internationalInputMethods")) {
      enableInputMethods(EditorManager.isBooleanOptionValue(
          "internationalInputMethods"));
    }
  }

  public void focusLost(java.awt.event.FocusEvent e) {
  }

  public void focusGained(java.awt.event.FocusEvent e) {
    // Registers this pane as the editor the actions work on and drops any goto highlight, so a
    // highlight lasts only until the pane gets focus.
    EditorAction.setFocusedEditor(this);
    clearTemporaryMark();
  }

  /**
   * Never tracks the viewport width, so long lines scroll horizontally
   * instead of being squeezed into the viewport.
   */
  public boolean getScrollableTracksViewportWidth() {
    return false;
  }

  public int getScrollableBlockIncrement(java.awt.Rectangle visibleRect,
                                         int orientation, int direction) {
    switch (orientation) {
      case SwingConstants.VERTICAL:
        // return the number of pixels that corresponds to one block of
        // lines, never ignoring a potentially incomplete visible line
        return (visibleRect.height - ( (visibleRect.height) % (fontHeight))); // just one page back
      case SwingConstants.HORIZONTAL:
        // return the number of pixels that corresponds to one screenfull
        // of characters
        return visibleRect.width; // just one page sideways
      default:
        throw new IllegalArgumentException("Invalid orientation: " +
                                           orientation);
    }
  }

  public int getScrollableUnitIncrement(java.awt.Rectangle visibleRect,
                                        int orientation, int direction) {
    switch (orientation) {
      case SwingConstants.VERTICAL:
        return fontHeight;
      case SwingConstants.HORIZONTAL:
        // A view narrower than 10 pixels gives an increment of 0.
        return visibleRect.width / 10; // ten percent left/right
      default:
        throw new IllegalArgumentException("Invalid orientation: " +
                                           orientation);
    }
  }

  /**
   * Reserves room for 1028 characters per line in the preferred width.
   */
  public java.awt.Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    // Uses the width of a space for every character.
    d.width = fontWidth * 1028;
    return d;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Worded actions
  ///////////////////////////////////////////////////////////////////////////

  public void paste() {
    Toolkit tk = getToolkit();
    Clipboard cb = tk.getSystemClipboard();
    Transferable data = cb.getContents(this);
    if (data != null) {
      try {
        // first get the plain text in the transferable and convert
        // it to a string
        String plainText = (String) data.getTransferData(DataFlavor.
            stringFlavor);

        // now filter out '\r' characters that otherwise turnup in my text
        char prevChar = 0;
        char[] oldChars = plainText.toCharArray();
        char[] newChars = new char[oldChars.length];
        int charCount = 0;
        for (int i = 0; i < oldChars.length; i++) {
          char currChar = oldChars[i];

          // drop the '\n' of a "\r\n" pair
          if (currChar == '\n' && prevChar == '\r') {
            prevChar = currChar;
            continue;
          }
          // prevChar keeps the raw character before conversion, so a '\r' that becomes '\n' still
          // causes the '\n' after it to be dropped; "a\r\nb\rc\fd" becomes "a\nb\nc\nd".
          prevChar = currChar;

          //  make sure the delimiters are canonocal
          if (currChar == '\r')
            currChar = '\n';
          if (currChar == '\f')
            currChar = '\n';

          newChars[charCount++] = currChar;
        }
        // Only the first charCount slots hold text, since dropped characters shorten the result.
        replaceSelection(new String(newChars, 0, charCount));
      }
      catch (Exception ex) {
        tk.beep();
      }
    }
  }

  /**
   * Wrapping the Swing replace in one undo group makes removing the selection and inserting the
   * text undo as a single step; a read-only or disabled pane beeps and does nothing.
   */
  public void replaceSelection(String string) {
    if (isEditable() && isEnabled()) {
      startUndoGroup();
      super.replaceSelection(string);
      endUndoGroup();
    }
    else {
      Toolkit toolkit = getToolkit();
      toolkit.beep();
    }
  }

  /**
   * Removes exactly one character at the dot whatever the length of overwrite, ignores any
   * selection, and records the remove and insert as one INSERT segment; the BadLocationException
   * from remove is thrown when no character follows the dot.
   */
  public void overwriteChar(String overwrite) throws BadLocationException {
    if (isEditable() && isEnabled()) {
      Caret caret = getCaret();
      EditorDocument document = (EditorDocument) getDocument();
      document.getUndoManager().startUndoSegment(caret.getDot(), caret.getMark(),
                                                 JBUndoManager.INSERT);
      document.remove(caret.getDot(), 1);
      document.insertString(caret.getDot(), overwrite, null);
      document.getUndoManager().endUndoSegment(caret.getDot(), caret.getMark());
    }
    else {
      Toolkit toolkit = getToolkit();
      toolkit.beep();
    }
  }

  /**
   * Removes the character just before the dot as one REMOVE segment; at offset 0 the remove throws
   * BadLocationException.
   */
  public void deletePrevChar() throws BadLocationException {
    if (isEditable() && isEnabled()) {
      Caret caret = getCaret();
      EditorDocument document = (EditorDocument) getDocument();
      document.getUndoManager().startUndoSegment(caret.getDot(), caret.getMark(),
                                                 JBUndoManager.REMOVE);
      document.remove(caret.getDot() - 1, 1);
      document.getUndoManager().endUndoSegment(caret.getDot(), caret.getMark());
    }
    else {
      Toolkit toolkit = getToolkit();
      toolkit.beep();
    }
  }

  /**
   * Removes the character after the dot as one REMOVE segment; at the end of the document the
   * remove throws BadLocationException.
   */
  public void deleteNextChar() throws BadLocationException {
    if (isEditable() && isEnabled()) {
      Caret caret = getCaret();
      EditorDocument document = (EditorDocument) getDocument();
      document.getUndoManager().startUndoSegment(caret.getDot(), caret.getMark(),
                                                 JBUndoManager.REMOVE);
      document.remove(caret.getDot(), 1);
      document.getUndoManager().endUndoSegment(caret.getDot(), caret.getMark());
    }
    else {
      Toolkit toolkit = getToolkit();
      toolkit.beep();
    }
  }

  /**
   * Inserts at the dot without replacing any selection, as one INSERT segment.
   */
  public void insertChar(String content) throws BadLocationException {
    if (isEditable() && isEnabled()) {
      Caret caret = getCaret();
      EditorDocument document = (EditorDocument) getDocument();
      document.getUndoManager().startUndoSegment(caret.getDot(), caret.getMark(),
                                                 JBUndoManager.INSERT);
      document.insertString(caret.getDot(), content, null);
      document.getUndoManager().endUndoSegment(caret.getDot(), caret.getMark());
    }
    else {
      Toolkit toolkit = getToolkit();
      toolkit.beep();
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Undo|Redo stuff
  ///////////////////////////////////////////////////////////////////////////

  protected void positionCaret(int position, int mark) {
    // -1 means no position was recorded. When a mark exists the caret goes to the mark first and
    // the dot is then moved, so the selection keeps its anchor; with the mark alone (a plain
    // document edit, e.g. a cut) the caret goes to the mark.
    if (position != -1) {
      if (mark != -1) {
        gotoOffset(mark, false, CENTER_IF_NEAR_EDGE);
        moveCaretPosition(position);
      }
      else
        gotoOffset(position, false, CENTER_IF_NEAR_EDGE);
    }
    else if (mark != -1)
      gotoOffset(mark, false, CENTER_IF_NEAR_EDGE);
  }

  /**
   * With caretCorrection, a caret that is not where the redo began is only moved there, and a
   * second call does the redo; -1 entries are left out of that check. After a redo the caret goes
   * to the recorded end, and when nothing can be redone CannotRedoException is ignored without a
   * beep.
   */
  public void redo(boolean caretCorrection) {
    if (isEditable() && isEnabled()) {
      Caret caret = getCaret();
      EditorDocument document = (EditorDocument) getDocument();

      try {
        JBUndoManager undoManager = document.getUndoManager();
        int startPoint = undoManager.getRedoStartPoint();
        int startMark = undoManager.getRedoStartMark();
        if (caretCorrection &&
            ( (startPoint != -1 && startPoint != caret.getDot()) ||
             (startMark != -1 && startMark != caret.getMark()))) {
          positionCaret(startPoint, startMark);
        }
        else {
          int endPoint = undoManager.getRedoEndPoint();
          int endMark = undoManager.getRedoEndMark();
          undoManager.redo();
          positionCaret(endPoint, endMark);
        }
      }
      catch (CannotRedoException e) {}
    }
    else {
      Toolkit toolkit = getToolkit();
      toolkit.beep();
    }
  }

  public void redo() {
    redo(true);
  }

  /**
   * Mirrors redo: a caret away from where the last undoable edit ended is first moved back there,
   * and only the next call undoes and restores the caret to where the edit began.
   */
  public void undo(boolean caretCorrection) {
    if (isEditable() && isEnabled()) {
      Caret caret = getCaret();
      EditorDocument document = (EditorDocument) getDocument();

      try {
        JBUndoManager undoManager = document.getUndoManager();
        int endPoint = undoManager.getUndoEndPoint();
        int endMark = undoManager.getUndoEndMark();
        if (caretCorrection &&
            ( (endPoint != -1 && endPoint != caret.getDot()) ||
             (endMark != -1 && endMark != caret.getMark()))) {
          positionCaret(endPoint, endMark);
        }
        else {
          int startPoint = undoManager.getUndoStartPoint();
          int startMark = undoManager.getUndoStartMark();
          undoManager.undo();
          document.fireRowsChanged(0, 0);
          positionCaret(startPoint, startMark);
        }
      }
      catch (CannotUndoException e) {}
    }
    else {
      Toolkit toolkit = getToolkit();
      toolkit.beep();
    }
  }

  public void undo() {
    undo(true);
  }

  /**
   * Returns false for a read-only or disabled pane even when redo history exists; canUndo does the
   * same.
   */
  public boolean canRedo() {
    if (isEditable() && isEnabled()) {
      return ( (EditorDocument) getDocument()).getUndoManager().canRedo();
    }
    return false;
  }

  public boolean canUndo() {
    if (isEditable() && isEnabled()) {
      return ( (EditorDocument) getDocument()).getUndoManager().canUndo();
    }
    return false;
  }

  /**
   * Each start must be matched by an end; both pass the caret's current dot and mark, which undo
   * and redo later restore through positionCaret.
   */
  public void endUndoSegment() {
    ( (EditorDocument) getDocument()).getUndoManager().endUndoSegment(getCaret().
        getDot(), getCaret().getMark());
  }

  public void startUndoSegment(int segmentType) {
    ( (EditorDocument) getDocument()).getUndoManager().startUndoSegment(
        getCaret().getDot(), getCaret().getMark(), segmentType);
  }

  public void endUndoGroup() {
    ( (EditorDocument) getDocument()).getUndoManager().endUndoGroup(getCaret().
        getDot(), getCaret().getMark());
  }

  public void startUndoGroup() {
    ( (EditorDocument) getDocument()).getUndoManager().startUndoGroup(getCaret().
        getDot(), getCaret().getMark());
  }

  /**
   * Only stored and returned here; this class does not read it.
   */
  public void setPopupEnabled(boolean popupEnabled) {
    this.popupEnabled = popupEnabled;
  }

  public boolean isPopupEnabled() {
    return popupEnabled;
  }

  public ModalKeymap.ModeStateInfo getKeymapStateInfo() {
    return keymapStateInfo;
  }

  /**
   * Returns the FontMetrics cached by setFont for the current font.
   */
  public FontMetrics getFontMetrics() {
    return fontMetrics;
  }

  public int getFontWidth() {
    return fontWidth;
  }

  public int getFontHeight() {
    return fontHeight;
  }

  /**
   * Also caches the font's metrics, character width and line height.
   */
  public void setFont(Font font) {
    // A null font leaves the cached metrics and sizes as they were.
    super.setFont(font);
    if (font != null) {
      FontMetrics nfm = getFontMetrics(font);
      fontWidth = nfm.charWidth( ' ');
      fontHeight = nfm.getHeight();
      fontMetrics = nfm;
    }
  }

  /**
   * Carries the current caret's mark and dot over to the newly installed
   * caret, so the caret position and selection are kept.
   */
  public void setCaret(Caret caret) {
    Caret oldCaret = getCaret();
    if (oldCaret != null) {
      int dot = oldCaret.getDot();
      int mark = oldCaret.getMark();
      super.setCaret(caret);
      if (caret != null) {
        // Setting the dot to the old mark and then moving it to the old dot rebuilds the selection
        // with the same anchor; the opposite order would reverse its direction.
        caret.setDot(mark);
        caret.moveDot(dot);
      }
    }
    else {
      super.setCaret(caret);
    }
  }

  /**
   * Takes the pane colours from the "whitespace", "selection" and "caret" styles, and falls back
   * to the look-and-feel defaults for each style that is missing.
   */
  public void updateColors(StyleContext scontext) {
    Style style1 = scontext.getStyle("whitespace");
    if (style1 != null) {
      setForeground(StyleConstants.getForeground(style1));
      setBackground(StyleConstants.getBackground(style1));
    }
    else {
      setForeground(UIManager.getColor("EditorPane.foreground"));
      setBackground(UIManager.getColor("EditorPane.background"));
    }

    Style style = scontext.getStyle("selection");
    if (style != null) {
      setSelectedTextColor(StyleConstants.getForeground(style));
      setSelectionColor(StyleConstants.getBackground(style));
    }
    else {
      setSelectedTextColor(UIManager.getColor("TextArea.selectionForeground"));
      setSelectionColor(UIManager.getColor("TextArea.selectionBackground"));
    }

    Style style2 = scontext.getStyle("caret");
    if (style2 != null) {
      setCaretColor(StyleConstants.getForeground(style2));
    }
    else {
      setCaretColor(UIManager.getColor("TextPane.caretForeground"));
    }
  }

  public void updateColors() {
    updateColors(EditorManager.getStyleContext());
  }

  public void updateUI() {
    // A look-and-feel change can replace the caret, margin, colours and keymap, so each is set
    // again afterwards; the overridden setCaret keeps the caret position when the EditorCaret is
    // put back.
    super.updateUI();
    setMargin(new java.awt.Insets(0, 3, 0, 0));
    if (! (getCaret() instanceof EditorCaret))
      setCaret(new EditorCaret());
    updateColors();
    setKeymap(EditorManager.getKeymap());
  }

  public EditorPane() {
    // Field initialisers have already run, so highlightMark is non-null here.
    temporaryMark = highlightMark;
    enableInputMethods(EditorManager.isBooleanOptionValue(
        "internationalInputMethods"));
    addFocusListener(this);
    this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    keymapStateInfo = new EmacsStateInfo(this);
  }

  /**
   * A key press handled by a prefix keymap's action (see EditorAction.SubKeymapAction) also stops
   * the key typed event that follows it, so the key does not insert its character.
   */
  protected void processKeyEvent(KeyEvent e) {
    if (e.getID() == KeyEvent.KEY_TYPED && processedKeyPressed) {
      processedKeyPressed = false;
      e.consume();
      return;
    }
    // Any press or release clears the flag before dispatch, so an action run for this press can
    // set it again and only the typed event right after is swallowed.
    if (e.getID() != KeyEvent.KEY_TYPED)
      processedKeyPressed = false;
    super.processKeyEvent(e);
  }

  /**
   * Only stored and returned; nothing in this class uses it.
   */
  public Action getLastAction() {
    return lastAction;
  }

  public void setLastAction(Action lA) {
    lastAction = lA;
  }
}
