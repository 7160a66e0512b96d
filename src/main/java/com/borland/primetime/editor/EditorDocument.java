package com.borland.primetime.editor;

import java.lang.ref.WeakReference;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.GapContent;
import javax.swing.text.PlainDocument;

/**
 * Plain document that keeps one mark-list entry per line, runs its scanner on every change and
 * records edits in its own undo manager.
 */
public class EditorDocument extends PlainDocument
{
  public static final String NOMARK = "NoMark";
  public static final LineMark[] EMPTY_MARKLIST = new LineMark[0];
  protected EditorDocument$MarkList markList;
  protected JBUndoManager undoManager;
  public static final String I18NProperty = "i18n";
  protected WeakReference docRef;
  public static final Scanner DEFAULT_SCANNER = new NullScanner();
  protected Scanner scanner = DEFAULT_SCANNER;
  protected BasicStyleMap styleMap;

  public int getMarkIndex(LineMark mark)
  {
    return this.markList.indexOf(mark);
  }

  public LineMark[] getLineMarks(int line) {
    return this.markList.getMarks(line);
  }

  public int removeLineMark(LineMark mark) {
    mark.setDocument(null);
    int line = this.markList.removeMark(mark);
    if (line != -1)
      fireRowsChanged(line, line);
    return line;
  }

  public int setLineMark(int line, LineMark mark) {
    mark.setDocument(this);
    int markedLine = this.markList.addMark(line, mark);
    if (markedLine != -1)
      fireRowsChanged(markedLine, markedLine);
    return markedLine;
  }

  public void removeLightweightLineMarks(LineMark mark) {
    this.markList.removeLightweightMark(mark);
    Element root = getDefaultRootElement();
    // The lines holding the mark are not tracked, so the change event covers the whole document.
    fireRowsChanged(0, root.getElementCount() - 1);
  }

  public void setLightweightLineMarks(int[] lines, LineMark mark)
  {
    // An empty array returns without firing an event.
    if (lines.length == 0) {
      return;
    }
    Element root = getDefaultRootElement();
    // firstLine starts at the last line and lastLine at 0, so the min/max narrow to the marked
    // span and one event covers all lines.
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
    // The scanner runs before listeners are notified, so they see up-to-date styles.
    reparse(event);
    super.fireChangedUpdate(event);
  }

  protected void fireRemoveUpdate(DocumentEvent event) {
    Element root = getDefaultRootElement();
    // The mark list has one entry per line, so surplus entries equal the lines removed. Each
    // removal shifts later entries up, so repeated removal at one index drops consecutive lines.
    int removedLines = this.markList.size() - root.getElementCount();
    if (removedLines > 0) {
      int line = root.getElementIndex(event.getOffset() + 1);
      for (int i = 0; i < removedLines; i++)
        this.markList.removeLine(line);
    }
    reparse(event);
    super.fireRemoveUpdate(event);
  }

  protected void fireInsertUpdate(DocumentEvent event) {
    Element root = getDefaultRootElement();
    // Pasting three lines adds three NoMark entries at the line holding the offset, pushing later
    // marks down with their text.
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
      // A change event over the whole text makes the new scanner parse everything. Scanner
      // exceptions are printed, so the edit itself still completes.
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
    // The event runs from the start of the first line to the end of the last line.
    super.fireChangedUpdate(new AbstractDocument.DefaultDocumentEvent(first.getStartOffset(), last.getEndOffset() - first.getStartOffset(), DocumentEvent.EventType.CHANGE));
  }

  protected Element createLeafElement(Element parent, AttributeSet attributes, int start, int end) {
    return new EditorDocument$StyledLeafElement(this, parent, attributes, start, end);
  }

  public EditorDocument()
  {
    super(new GapContent());
    this.undoManager = new JBUndoManager();
    this.markList = new EditorDocument$MarkList(this);
    addUndoableEditListener(this.undoManager);

    putProperty("i18n", Boolean.FALSE);
    // Default tab size of 2.
    putProperty("tabSize", new Integer(2));

    this.docRef = new WeakReference(this);

    // A new document has one empty line, so the mark list starts with one entry to match.
    this.markList.insertLine(0);
  }
}
