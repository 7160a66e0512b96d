package com.borland.primetime.editor;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Style;

public class EditorDocument$StyledLeafElement extends AbstractDocument.LeafElement
{
  final EditorDocument editorDocument;
  EditorDocument$RunInfo runInfo;
  int stateFlags;

  public String toString()
  {
    return "StyledLeafElement(" + getName() + ") " + getStartOffset() + "," + getEndOffset() + "\n";
  }

  public boolean isWhitespace(int offset) {
    // Without run info the element uses style code 3; whitespace means style code 4.
    int style = this.runInfo == null ? 3 : this.runInfo.styleAt(offset - getStartOffset());
    return style == 4;
  }

  public Style getStyle(int offset) {
    int style = this.runInfo == null ? 3 : this.runInfo.styleAt(offset - getStartOffset());
    return this.editorDocument.styleMap.getStyle(style);
  }

  public int getEndOfRun(int offset) {
    // Converts the line-relative run end into a document offset; -1 passes through unchanged.
    int runEnd = this.runInfo == null ? -1 : this.runInfo.runEndAt(offset - getStartOffset());
    return runEnd == -1 ? -1 : getStartOffset() + runEnd;
  }

  public boolean setRunInfo(EditorDocument$RunInfo info) {
    // Returns true only when the runs changed. A copy is stored, so the caller may reuse its
    // buffer.
    if ((this.runInfo != null) && (info.equals(this.runInfo))) {
      return false;
    }
    this.runInfo = new EditorDocument$RunInfo(info);
    return true;
  }

  public boolean isFlagSet(int flag) {
    // True if any bit of flag is set.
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
      getDocument().getText(getStartOffset(), getEndOffset() - getStartOffset(), segment);
    } catch (BadLocationException e) {
    }
  }

  public String getText() {
    try {
      return getDocument().getText(getStartOffset(), getEndOffset() - getStartOffset());
    } catch (BadLocationException e) {
    }
    // Returns null when the element's bounds fall outside the document.
    return null;
  }

  public EditorDocument$StyledLeafElement(EditorDocument editorDocument, Element parent, AttributeSet attributes, int start, int end)
  {
    // Inner-class constructor call that makes the document the enclosing instance of the leaf
    // element.
    editorDocument.super(parent, attributes, start, end);
    this.editorDocument = editorDocument;
    this.stateFlags = 0;
  }
}
