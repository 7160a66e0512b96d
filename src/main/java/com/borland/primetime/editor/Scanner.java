package com.borland.primetime.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Base of the syntax scanners. parse rescans the lines an edit touched, each line starting in the
 * state the line before it ended in (kept in the line's state flags), and goes on past the edit
 * while a line's end state changes, e.g. after a comment was opened. A subclass scans one line in
 * scanLine, reporting its runs through addRun.
 */
public abstract class Scanner {
  private EditorDocument.RunInfo runInfo = new EditorDocument.RunInfo();
  private int runLength;

  /**
   * Scans count characters of text from offset (one line, with its line break) that begin in
   * the given state; calls addRun for consecutive runs and returns the state at the line end.
   */
  protected abstract int scanLine(char[] text, int offset, int count, int state);

  /**
   * Appends a run of length characters in the style with index style (see BasicStyleMap).
   */
  protected void addRun(int length, int style) {
    while (length > 0) {
      int part = Math.min(length, Short.MAX_VALUE);
      if (runInfo.numElements > 0 && runInfo.styleData[runInfo.numElements - 1] == style &&
          runInfo.lengthData[runInfo.numElements - 1] + part <= Short.MAX_VALUE) {
        runInfo.lengthData[runInfo.numElements - 1] += part;
        runInfo.blockLength += part;
      }
      else if (runInfo.numElements == runInfo.initialCapacity) {
        // A full table extends its last run as far as a run's length allows.
        int fit = Math.min(part, Short.MAX_VALUE - runInfo.lengthData[runInfo.numElements - 1]);
        runInfo.lengthData[runInfo.numElements - 1] += fit;
        runInfo.blockLength += fit;
      }
      else
        runInfo.append(part, style);
      length -= part;
      runLength += part;
    }
  }

  public void parse(DocumentEvent event) {
    if (!(event.getDocument() instanceof EditorDocument))
      return;
    EditorDocument doc = (EditorDocument)event.getDocument();
    Element root = doc.getDefaultRootElement();
    int lineCount = root.getElementCount();
    int first = root.getElementIndex(event.getOffset());
    int last = event.getType() == DocumentEvent.EventType.REMOVE ? first :
        root.getElementIndex(event.getOffset() + event.getLength());
    Segment text = new Segment();
    int lastChanged = -1;
    for (int line = first; line < lineCount; line++) {
      Element elem = root.getElement(line);
      if (!(elem instanceof EditorDocument.StyledLeafElement))
        return;
      EditorDocument.StyledLeafElement leaf = (EditorDocument.StyledLeafElement)elem;
      int state = line == 0 ? 0 : ((EditorDocument.StyledLeafElement)root.getElement(line - 1)).getStateFlags();
      int start = leaf.getStartOffset();
      int end = Math.min(leaf.getEndOffset(), doc.getLength() + 1);
      try {
        doc.getText(start, Math.min(end, doc.getLength()) - start, text);
      }
      catch (BadLocationException e) {
        return;
      }
      runInfo.numElements = 0;
      runInfo.blockLength = 0;
      runLength = 0;
      int endState = scanLine(text.array, text.offset, text.count, state);
      // The line break past the text is whitespace.
      if (runLength < end - start)
        addRun(end - start - runLength, BasicStyleMap.WHITESPACE);
      boolean runsChanged = leaf.setRunInfo(runInfo);
      boolean stateChanged = leaf.getStateFlags() != endState;
      leaf.setStateFlags(endState);
      if (runsChanged && line > last)
        lastChanged = line;
      if (line >= last && !stateChanged)
        break;
    }
    // Lines past the edit whose colors changed are repainted.
    if (lastChanged > last && event.getType() != DocumentEvent.EventType.CHANGE)
      doc.fireRowsChanged(last + 1, lastChanged);
  }
}
