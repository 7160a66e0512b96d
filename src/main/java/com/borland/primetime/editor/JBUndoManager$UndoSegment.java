package com.borland.primetime.editor;

import javax.swing.text.AbstractDocument;
import javax.swing.undo.UndoableEdit;

public class JBUndoManager$UndoSegment extends JBUndoManager$UndoGroup {
  private int segmentType=JBUndoManager.UNKNOWN;
  /**
   * Inserts chain when the new one starts at this one's end point. Removes chain when it starts at
   * either this end point or its own start mark. Overwrite and unknown never chain.
   */
  public boolean canChain(JBUndoManager$UndoSegment segment) {
    switch(segmentType) {
    case JBUndoManager.INSERT:
      return (segment.getType() == JBUndoManager.INSERT &&
        endPoint == segment.getStartPoint() );
    case JBUndoManager.REMOVE:
      return (segment.getType() == JBUndoManager.REMOVE &&
        (endPoint == segment.getStartPoint() || endPoint == segment.getStartMark()));
      case JBUndoManager.OVERWRITE: return false;
      case JBUndoManager.UNKNOWN: return false;
    }
    return false;
  }
  public boolean addEdit(UndoableEdit anEdit) {
    if( anEdit instanceof JBUndoManager$UndoSegment ) {
      JBUndoManager$UndoSegment u = (JBUndoManager$UndoSegment)anEdit;
      if( canChain( u ) ) {
        edits.addElement( u );
        // A chained segment extends this one's end offsets.
        endPoint = u.getEndPoint();
        endMark = u.getEndMark();
        return true;
      }
    }
    else if( anEdit instanceof AbstractDocument.DefaultDocumentEvent ) {
      // Raw document edits are always accepted. Any other edit is refused.
      edits.addElement( anEdit );
      return true;
    }
    return false;
  }
  public int getType() {
    return segmentType;
  }
  public JBUndoManager$UndoSegment(JBUndoManager parentUndoMgr, int start, int end, int type) {
    super(null);
    // The two offsets become the start mark and the start point.
    super.setStartOffsets(start,end);
    segmentType=type;
  }
}
