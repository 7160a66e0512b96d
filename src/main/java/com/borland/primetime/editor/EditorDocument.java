/*
 * A plain-text document that keeps one mark-list entry for each line and re-runs its Scanner on
 * every insert, remove and change event before listeners are told. The insert and remove overrides
 * first realign markList to the new line count by comparing its size with the root's element
 * count. Mark changes fire a CHANGE event over the affected lines only, without reparsing. Leaf
 * elements are StyledLeafElements that keep the style runs and state flags of their line, and the
 * undo manager is registered as an undoable-edit listener in the constructor.
 */
package com.borland.primetime.editor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.GapContent;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;
import javax.swing.text.Style;

public class EditorDocument extends PlainDocument
{
  /**
   * Stored in markList for lines without marks and tested with equals, so any equal string counts
   * as empty.
   */
  public static final String NOMARK = "NoMark";
  public static final LineMark[] EMPTY_MARKLIST = new LineMark[0];
  /**
   * Holds one entry per line of the default root element; the constructor and the insert and
   * remove overrides keep the sizes equal.
   */
  protected MarkList markList;
  protected JBUndoManager undoManager;
  public static final String I18NProperty = "i18n";
  protected WeakReference docRef;
  public static final Scanner DEFAULT_SCANNER = new NullScanner();
  protected Scanner scanner = DEFAULT_SCANNER;
  protected BasicStyleMap styleMap;

  public int getMarkIndex(LineMark mark)
  {
    // Returns the first line whose entry is the mark or a chain holding it, or -1.
    return this.markList.indexOf(mark);
  }

  public LineMark[] getLineMarks(int line) {
    return this.markList.getMarks(line);
  }

  public int removeLineMark(LineMark mark) {
    mark.setDocument(null);
    // When the mark is on no line, -1 comes back and no event is fired.
    int line = this.markList.removeMark(mark);
    if (line != -1)
      fireRowsChanged(line, line);
    return line;
  }

  public int setLineMark(int line, LineMark mark) {
    mark.setDocument(this);
    // addMark returns the line it was given, so the event covers exactly that row.
    int markedLine = this.markList.addMark(line, mark);
    if (markedLine != -1)
      fireRowsChanged(markedLine, markedLine);
    return markedLine;
  }

  public void removeLightweightLineMarks(LineMark mark) {
    this.markList.removeLightweightMark(mark);
    Element root = getDefaultRootElement();
    // Marks may sit on any number of lines, so the whole document is refreshed.
    fireRowsChanged(0, root.getElementCount() - 1);
  }

  public void setLightweightLineMarks(int[] lines, LineMark mark)
  {
    if (lines.length == 0) {
      return;
    }
    Element root = getDefaultRootElement();
    // Starting firstLine at the last line index and lastLine at 0 lets one pass find the range;
    // lines {7, 3, 12} in a 20-line document fire rows 3 to 12.
    int firstLine = root.getElementCount() - 1;
    int lastLine = 0;
    for (int i = 0; i < lines.length; i++) {
      int markedLine = this.markList.addMark(lines[i], mark);
      if (markedLine < firstLine)
        firstLine = markedLine;
      if (markedLine > lastLine)
      {
        lastLine = markedLine;
      }
    }
    fireRowsChanged(firstLine, lastLine);
  }

  protected void fireChangedUpdate(DocumentEvent event)
  {
    // The scanner parses the event before super hands it to the listeners.
    reparse(event);
    super.fireChangedUpdate(event);
  }

  protected void fireRemoveUpdate(DocumentEvent event) {
    Element root = getDefaultRootElement();
    // The root already reflects the removal here, so the size difference is the count of lost
    // lines; a 10-entry list over 8 elements drops 2 entries.
    int removedLines = this.markList.size() - root.getElementCount();
    if (removedLines > 0) {
      int line = root.getElementIndex(event.getOffset());
      // A removal from a line start drops marks from that line on, even when the next line is
      // empty; any other removal drops them from the line holding the character after the offset.
      if (root.getElement(line).getStartOffset() != event.getOffset())
        line = root.getElementIndex(event.getOffset() + 1);
      for (int i = 0; i < removedLines; i++)
        this.markList.removeLine(line);
    }
    reparse(event);
    super.fireRemoveUpdate(event);
  }

  protected void fireInsertUpdate(DocumentEvent event) {
    Element root = getDefaultRootElement();
    int addedLines = root.getElementCount() - this.markList.size();
    if (addedLines > 0) {
      int line = root.getElementIndex(event.getOffset());
      for (int i = 0; i < addedLines; i++)
        this.markList.insertLine(line);
    }
    reparse(event);
    super.fireInsertUpdate(event);
  }

  public void reparse(DocumentEvent event)
  {
    try
    {
      // A failing scanner prints its stack trace, and the event still goes on to the listeners.
      this.scanner.parse(event);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public BasicStyleMap getStyleMap() {
    return this.styleMap;
  }

  public void setStyleMap(BasicStyleMap styleMap) {
    this.styleMap = styleMap;
  }

  public JBUndoManager getUndoManager() {
    return this.undoManager;
  }

  public void setScanner(Scanner scanner) {
    this.scanner = scanner;
    try {
      // A new scanner parses the whole document at once through a CHANGE event from 0 to the
      // document's length.
      this.scanner.parse(new AbstractDocument.DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Scanner getScanner() {
    return this.scanner;
  }

  public WeakReference getReference() {
    return this.docRef;
  }

  public void fireRowsChanged(int firstLine, int lastLine) {
    Element root = getDefaultRootElement();
    Element first = root.getElement(firstLine);
    Element last = root.getElement(lastLine);
    // Calling super directly skips this class's fireChangedUpdate, so a mark change repaints rows
    // without reparsing them.
    super.fireChangedUpdate(new AbstractDocument.DefaultDocumentEvent(first.getStartOffset(), last.getEndOffset() - first.getStartOffset(), DocumentEvent.EventType.CHANGE));
  }

  protected Element createLeafElement(Element parent, AttributeSet attributes, int start, int end) {
    // Every line leaf gets style runs and state flags through StyledLeafElement.
    return new StyledLeafElement(this, parent, attributes, start, end);
  }

  public EditorDocument()
  {
    super(new GapContent());
    this.undoManager = new JBUndoManager();
    this.markList = new MarkList(this);
    addUndoableEditListener(this.undoManager);

    putProperty("i18n", Boolean.FALSE);
    putProperty("tabSize", new Integer(2));

    this.docRef = new WeakReference(this);

    // An empty PlainDocument has one line element, so one entry is added to match it.
    this.markList.insertLine(0);
  }

  // Each line holds "NoMark", a single LineMark or a MarkChain of several marks
  public static class MarkList
  {
    final EditorDocument editorDocument;
    /**
     * Each element is NOMARK, a LineMark or a MarkChain.
     */
    ArrayList marks;

    public boolean contains(LineMark mark)
    {
      return indexOf(mark) != -1;
    }

    public int indexOf(LineMark mark) {
      for (int i = 0; i < this.marks.size(); i++) {
        Object entry = this.marks.get(i);
        // Equality is decided by the stored entry's equals, and the first matching line wins.
        if (entry.equals(mark)) {
          return i;
        }
        if (((entry instanceof EditorDocument.MarkChain)) && (((EditorDocument.MarkChain)entry).contains(mark))) {
          return i;
        }
      }

      return -1;
    }

    public void removeLightweightMark(LineMark mark) {
      for (int i = 0; i < this.marks.size(); i++) {
        Object entry = this.marks.get(i);
        if (entry.equals(mark)) {
          this.marks.set(i, "NoMark");
        } else if ((entry instanceof EditorDocument.MarkChain)) {
          EditorDocument.MarkChain chain = (EditorDocument.MarkChain)entry;
          // A line can hold the same mark more than once, so the loop removes one copy per pass;
          // when a single entry remains, the line goes back to NOMARK.
          while (chain.contains(mark)) {
            if (chain.size() > 1)
              chain.removeMark(mark);
            else {
              this.marks.set(i, "NoMark");
              break;
            }
          }
        }
      }
    }

    public int removeMark(LineMark mark)
    {
      // Only the first occurrence, on the first matching line, is removed.
      int line = indexOf(mark);
      if (line != -1) {
        Object entry = this.marks.get(line);
        if (entry.equals(mark)) {
          this.marks.set(line, "NoMark");
        } else if ((entry instanceof EditorDocument.MarkChain)) {
          EditorDocument.MarkChain chain = (EditorDocument.MarkChain)entry;
          // A chain never shrinks below one mark here; a chain with one mark left stays a
          // MarkChain.
          if (chain.size() > 1) {
            chain.removeMark(mark);
          }
          else {
            this.marks.set(line, "NoMark");
          }
        }
      }
      return line;
    }

    public int addMark(int line, LineMark mark) {
      // An empty line takes the mark, a single mark A plus B becomes the chain [A, B], and C then
      // makes [A, B, C]; an index outside the list throws from ArrayList.get.
      Object entry = this.marks.get(line);
      if (entry.equals("NoMark")) {
        this.marks.set(line, mark);
      } else if ((entry instanceof EditorDocument.MarkChain)) {
        ((EditorDocument.MarkChain)entry).addMark(mark);
      } else {
        EditorDocument.MarkChain chain = new EditorDocument.MarkChain(null, (LineMark)entry, mark);
        this.marks.set(line, chain);
      }

      return line;
    }

    public void insertLine(int line) {
      this.marks.add(line, "NoMark");
    }

    public void removeLine(int line) {
      this.marks.remove(line);
    }

    public LineMark[] getMarks(int line)
    {
      // Lines past the end give an empty array instead of throwing.
      if (line >= this.marks.size()) {
        return EditorDocument.EMPTY_MARKLIST;
      }
      Object entry = this.marks.get(line);
      if (entry.equals("NoMark"))
        return EditorDocument.EMPTY_MARKLIST;
      if ((entry instanceof EditorDocument.MarkChain)) {
        return ((EditorDocument.MarkChain)entry).getMarks();
      }
      return new LineMark[] { (LineMark)entry };
    }

    public int size() {
      return this.marks.size();
    }

    protected MarkList(EditorDocument editorDocument) {
      this.editorDocument = editorDocument;
      this.marks = new ArrayList();
    }
  }

  /**
   * Run i covers lengthData[i] characters with style code styleData[i]; blockLength is the sum of
   * the lengths and numElements is the count of runs.
   */
  public static class RunInfo
  {
    public short[] styleData;
    public short[] lengthData;
    int numElements;
    int blockLength;
    int initialCapacity = 1024;

    void dump(boolean verbose)
    {
      System.err.println("");
      System.err.println("numElements: " + Integer.toString(this.numElements));
      System.err.println("blockLength: " + Integer.toString(this.blockLength));
      System.err.println("");
    }

    /**
     * It adds run lengths until the sum passes the offset; with lengths {3, 5, 2} and styles {1,
     * 2, 1}, offset 4 moves the sum from 3 to 8 and returns styles[1] = 2. An offset past the last
     * run ends in an exception and returns 0.
     */
    int styleAt(int offset)
    {
      try
      {
        int index = 1;
        int runEnd = this.lengthData[0];
        while (runEnd <= offset) {
          runEnd += this.lengthData[index];
          index++;
        }
        return this.styleData[(index - 1)];
      }
      catch (Exception e) {
      }
      return 0;
    }

    /**
     * With lengths {3, 5, 2}, offset 0 gives 3 and offset 4 gives 8, both relative to the block
     * start; past the last run the result is -1.
     */
    int runEndAt(int offset)
    {
      try
      {
        int index = 0;
        int runEnd = this.lengthData[0];
        while (runEnd <= offset) {
          runEnd += this.lengthData[(++index)];
        }
        return runEnd;
      }
      catch (Exception e) {
      }
      return -1;
    }

    void append(int length, int style)
    {
      // Lengths and styles are narrowed to short.
      this.lengthData[this.numElements] = (short)length;
      this.styleData[this.numElements] = (short)style;
      this.numElements += 1;
      this.blockLength += length;
    }

    /**
     * Takes a RunInfo, so it overloads Object.equals rather than overriding it; counts and total
     * length are checked before each run.
     */
    public boolean equals(RunInfo other)
    {
      if ((this.blockLength != other.blockLength) || (this.numElements != other.numElements)) {
        return false;
      }
      for (int i = 0; i < this.numElements; i++) {
        if ((this.lengthData[i] != other.lengthData[i]) || (this.styleData[i] != other.styleData[i])) {
          return false;
        }
      }
      return true;
    }

    RunInfo(RunInfo other) {
      this.blockLength = 0;
      this.numElements = 0;
      this.blockLength = other.blockLength;
      this.numElements = other.numElements;
      // The copy's arrays are sized to exactly numElements.
      this.lengthData = new short[this.numElements];
      this.styleData = new short[this.numElements];
      System.arraycopy(other.lengthData, 0, this.lengthData, 0, this.numElements);
      System.arraycopy(other.styleData, 0, this.styleData, 0, this.numElements);
    }

    RunInfo() {
      this.blockLength = 0;
      this.numElements = 0;

      this.lengthData = new short[this.initialCapacity];
      this.styleData = new short[this.initialCapacity];
    }
  }

  public static class StyledLeafElement extends AbstractDocument.LeafElement
  {
    final EditorDocument editorDocument;
    RunInfo runInfo;
    int stateFlags;

    public String toString()
    {
      return "StyledLeafElement(" + getName() + ") " + getStartOffset() + "," + getEndOffset() + "\n";
    }

    public boolean isWhitespace(int offset) {
      // Offsets are made element-relative; with no runs set, code 3 is used, and only code 4
      // counts as whitespace.
      int style = this.runInfo == null ? 3 : this.runInfo.styleAt(offset - getStartOffset());
      return style == 4;
    }

    public Style getStyle(int offset) {
      int style = this.runInfo == null ? 3 : this.runInfo.styleAt(offset - getStartOffset());
      // The code is looked up in the document's styleMap, which setStyleMap must have set.
      return this.editorDocument.styleMap.getStyle(style);
    }

    public int getEndOfRun(int offset) {
      int runEnd = this.runInfo == null ? -1 : this.runInfo.runEndAt(offset - getStartOffset());
      // The run end is turned back into a document offset, and -1 passes through.
      return runEnd == -1 ? -1 : getStartOffset() + runEnd;
    }

    public boolean setRunInfo(RunInfo info) {
      // Returns false when the runs are equal to the stored ones, and true when they are first set
      // or changed; a copy is stored either way.
      if ((this.runInfo != null) && (info.equals(this.runInfo))) {
        return false;
      }
      this.runInfo = new RunInfo(info);
      return true;
    }

    public boolean isFlagSet(int flag) {
      // True when any bit of flag is set.
      return (this.stateFlags & flag) != 0;
    }

    public void setStateFlags(int stateFlags) {
      this.stateFlags = stateFlags;
    }

    public int getStateFlags() {
      return this.stateFlags;
    }

    public void getText(Segment segment) {
      try {
        // On BadLocationException the segment is left unchanged.
        getDocument().getText(getStartOffset(), getEndOffset() - getStartOffset(), segment);
      } catch (BadLocationException e) {
      }
    }

    public String getText() {
      try {
        return getDocument().getText(getStartOffset(), getEndOffset() - getStartOffset());
      } catch (BadLocationException e) {
      }
      return null;
    }

    public StyledLeafElement(EditorDocument editorDocument, Element parent, AttributeSet attributes, int start, int end)
    {
      // LeafElement is an inner class of AbstractDocument, so the call names editorDocument as its
      // enclosing instance.
      editorDocument.super(parent, attributes, start, end);
      this.editorDocument = editorDocument;
      this.stateFlags = 0;
    }
  }

  /**
   * The marks of a line that holds more than one, in the order they were added.
   */
  public static class MarkChain
  {
    ArrayList marks = new ArrayList();

    /**
     * The first argument is not stored.
     */
    MarkChain(Object unused, LineMark first, LineMark second) {
      this.marks.add(first);
      this.marks.add(second);
    }

    public boolean contains(LineMark mark) {
      return this.marks.contains(mark);
    }

    public int size() {
      return this.marks.size();
    }

    public void addMark(LineMark mark) {
      // Duplicates are kept.
      this.marks.add(mark);
    }

    public void removeMark(LineMark mark) {
      // ArrayList.remove(Object) removes only the first equal entry.
      this.marks.remove(mark);
    }

    public LineMark[] getMarks() {
      return (LineMark[])this.marks.toArray(new LineMark[this.marks.size()]);
    }
  }
}
