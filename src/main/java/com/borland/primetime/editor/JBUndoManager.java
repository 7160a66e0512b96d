/*
 * Keeps an undo history of UndoGroup entries with a cursor, currentIndex: entries before it can be
 * undone, and entries from it on can be redone. Edits arrive through undoableEditHappened or
 * addEdit. While a group opened by startUndoGroup or startUndoSegment is active, edits go into
 * that group, and the matching end call closes it and passes it to the enclosing group or to the
 * history. Adding a new top-level entry discards the redo tail, and the history is trimmed to
 * maxEdits by dropping the oldest entries. Consecutive insert or remove segments can merge into
 * one entry, and each entry records caret mark and point offsets that callers read through the
 * getUndo and getRedo accessors.
 */
package com.borland.primetime.editor;

import java.util.ArrayList;
import java.util.Stack;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * A class that implements the UndoableEditListener interface to keep track of
 * edits that implement UndoableEdit.  JBUndoManager implements some features
 * of UndoManager and adds some functions that are specific to Primetime.
 */
public class JBUndoManager implements UndoableEditListener
{
  /**
   * Every entry added here is an UndoGroup, which the getCurrent and getLast helpers rely on when
   * casting.
   */
  private ArrayList edits = new ArrayList();
  /**
   * Cap on stored entries, shared by all managers.
   */
  private static int maxEdits = 1000;
  /**
   * Number of entries currently applied: 0 means nothing to undo, and edits.size() means nothing
   * to redo.
   */
  private int currentIndex;

  /**
   * Segment types passed to startUndoSegment; only INSERT and REMOVE segments can merge.
   */
  public static final int OVERWRITE = 3;
  public static final int REMOVE = 2;
  public static final int INSERT = 1;
  public static final int UNKNOWN = 0;

  /**
   * Open groups with the innermost on top; activeUndoGroup mirrors the top, or is null when no
   * group is open.
   */
  protected Stack undoGroupStack;
  protected JBUndoManager.UndoGroup activeUndoGroup;

  public synchronized void endUndoGroup(int endPointer, int endMark)
  {
    // Needs an open group; note the point and mark arguments arrive in the opposite order to
    // setEndOffsets. Once popped, the finished group goes through addEdit, so it lands in the
    // enclosing group if one is still open.
    activeUndoGroup.setEndOffsets(endMark, endPointer);
    activeUndoGroup.end();
    JBUndoManager.UndoGroup pendingAdd = activeUndoGroup;
    undoGroupStack.pop();
    if( undoGroupStack.isEmpty() )
      activeUndoGroup = null;
    else
      activeUndoGroup = (JBUndoManager.UndoGroup)undoGroupStack.peek();
    addEdit(pendingAdd);
  }

  public synchronized void startUndoGroup(int startPointer, int startMark)
  {
    // UndoGroup ignores its parent argument, hence null.
    activeUndoGroup = new JBUndoManager.UndoGroup(null);
    activeUndoGroup.setStartOffsets(startMark, startPointer);
    undoGroupStack.push(activeUndoGroup);
  }

  public synchronized void endUndoSegment(int endPointer, int endMark)
  {
    endUndoGroup( endPointer, endMark );
  }

  public synchronized void startUndoSegment(int startPointer, int startMark, int type)
  {
    // The segment's start mark and point are recorded at creation, and endUndoSegment closes it
    // like any other group.
    activeUndoGroup = new JBUndoManager.UndoSegment(this, startMark, startPointer, type);
    undoGroupStack.push(activeUndoGroup);
  }

  protected void trimForLimit()
  {
    int maxSize = maxEdits;

    // Drops the oldest entries first, calling die on each, until at most maxEdits remain.
    while (edits.size() > maxSize)
    {
      UndoableEdit trashMe = (UndoableEdit) edits.remove(0);
      trashMe.die();
    }
  }

  protected void trimEdits(int from)
  {
    // Removes from the end down to from, so the indices still to visit are not shifted by the
    // removals.
    for (int i = edits.size() - 1; i >= from; i--)
    {
      UndoableEdit trashMe = (UndoableEdit) edits.remove(i);
      trashMe.die();
    }

    // Keeps the cursor inside the shortened list.
    if (currentIndex > edits.size())
    {
      currentIndex = edits.size();
    }
  }

  protected JBUndoManager.UndoGroup getCurrentRedoEdit()
  {
    if (currentIndex < edits.size())
    {
      return (JBUndoManager.UndoGroup) edits.get(currentIndex);
    }

    return null;
  }

  protected JBUndoManager.UndoGroup getCurrentUndoEdit()
  {
    if (currentIndex > 0)
    {
      return (JBUndoManager.UndoGroup) edits.get(currentIndex - 1);
    }

    return null;
  }

  protected JBUndoManager.UndoGroup getLastEdit()
  {
    if (edits.size() > 0) {
      return (JBUndoManager.UndoGroup) edits.get(edits.size() - 1);
    }

    return null;
  }

  public synchronized int getRedoEndMark()
  {
    JBUndoManager.UndoGroup nextRedo = getCurrentRedoEdit();
    return nextRedo != null ? nextRedo.getEndMark() : -1;
  }

  public synchronized int getRedoEndPoint()
  {
    JBUndoManager.UndoGroup nextRedo = getCurrentRedoEdit();
    return nextRedo != null ? nextRedo.getEndPoint() : -1;
  }

  public synchronized int getRedoStartMark()
  {
    JBUndoManager.UndoGroup nextRedo = getCurrentRedoEdit();
    return nextRedo != null ? nextRedo.getStartMark() : -1;
  }

  public synchronized int getRedoStartPoint()
  {
    JBUndoManager.UndoGroup nextRedo = getCurrentRedoEdit();
    return nextRedo != null ? nextRedo.getStartPoint() : -1;
  }

  public synchronized int getUndoEndMark()
  {
    JBUndoManager.UndoGroup nextUndo = getCurrentUndoEdit();
    return nextUndo != null ? nextUndo.getEndMark() : -1;
  }

  public synchronized int getUndoEndPoint()
  {
    JBUndoManager.UndoGroup nextUndo = getCurrentUndoEdit();
    return nextUndo != null ? nextUndo.getEndPoint() : -1;
  }

  public synchronized int getUndoStartMark()
  {
    JBUndoManager.UndoGroup nextUndo = getCurrentUndoEdit();
    return nextUndo != null ? nextUndo.getStartMark() : -1;
  }

  public synchronized int getUndoStartPoint()
  {
    JBUndoManager.UndoGroup nextUndo = getCurrentUndoEdit();
    return nextUndo != null ? nextUndo.getStartPoint() : -1;
  }

  /**
   * Called to notify the listener about an UndoableEdit
   *
   * @param e The undoable edit event
   */
  public void undoableEditHappened(UndoableEditEvent e)
  {
    addEdit(e.getEdit());
  }

  /**
   * Clears the editors current undo buffers.
   */
  public synchronized void discardAllEdits()
  {
    for (int i = edits.size() - 1; i >= 0; i--)
    {
      UndoableEdit target = (UndoableEdit) edits.get(i);
      target.die();
    }

    currentIndex = 0;
    edits.clear();
  }

  public synchronized boolean addEdit(UndoableEdit anEdit)
  {

    // While a group is open, edits go only into it and the history is untouched.
    if( activeUndoGroup != null )
      return activeUndoGroup.addEdit( anEdit );
    // A new top-level entry makes everything past the cursor unreachable, so the redo tail is
    // dropped first.
    trimEdits(currentIndex);
    if (anEdit instanceof JBUndoManager.UndoSegment) {
      // A segment first offers itself to the last entry, and an UndoSegment there absorbs it when
      // canChain agrees. Otherwise the last entry is ended so nothing else joins it, and the
      // segment becomes a new entry.
      CompoundEdit lastEdit = getLastEdit();

      if (lastEdit != null) {
        // try to add edit to current active edit
        if (lastEdit.addEdit(anEdit)) {
          return true;
        }

        lastEdit.end();
      }

      edits.add(anEdit);
    }
    else if( anEdit instanceof JBUndoManager.UndoGroup )
      edits.add(anEdit);
    else if( anEdit instanceof AbstractDocument.DefaultDocumentEvent ) {
      AbstractDocument.DefaultDocumentEvent event = (AbstractDocument.DefaultDocumentEvent)anEdit;
      // Raw document events are wrapped in a closed group that records offsets in the mark slot
      // only, with -1 for the point; inserting 5 characters at offset 10 stores start 10 and end
      // 15.
      JBUndoManager.UndoGroup tempUndoGroup = new JBUndoManager.UndoGroup(null);
      DocumentEvent.EventType type = event.getType();

      if (type == DocumentEvent.EventType.INSERT) {
        tempUndoGroup.setStartOffsets(event.getOffset(),-1);
        tempUndoGroup.addEdit( anEdit );
        tempUndoGroup.setEndOffsets(event.getOffset() + event.getLength(),-1);
      } else if (type == DocumentEvent.EventType.REMOVE) {
        tempUndoGroup.setStartOffsets(event.getOffset(),-1);
        tempUndoGroup.addEdit( anEdit );
        // NOTE: The endMark for remove events is invariantly the offset
        tempUndoGroup.setEndOffsets(event.getOffset(),-1);
      } else {
        tempUndoGroup.addEdit( anEdit );
      }
      tempUndoGroup.end();
      edits.add(tempUndoGroup);
    }
    else {
      // Other edit types are logged and not stored, though the method still returns true.
      System.err.println("[JBUndoManager] addEdit got an undefined edit: " + anEdit);
    }

    trimForLimit();

    // The cursor moves to the end, so the newest entry is the next one to undo.
    currentIndex = edits.size();

    return true;
  }

  /**
   * Redoes the most recently undone edit if one exists.
   *
   * @exception CannotRedoException If a redo is not possible
   */
  public synchronized void redo() throws CannotRedoException
  {
    CompoundEdit redoMe = getCurrentRedoEdit();

    if (redoMe == null)
    {
      throw new CannotRedoException();
    }

    // The cursor moves past the entry before it is redone.
    currentIndex++;
    redoMe.redo();
  }

  /**
   * Undoes the most recent edit if one exists.
   *
   * @exception CannotUndoException If an undo is not possible
   */
  public synchronized void undo() throws CannotUndoException
  {
    CompoundEdit undoMe = getCurrentUndoEdit();

    if (undoMe == null)
    {
      throw new CannotUndoException();
    }

    currentIndex--;
    // end closes a group that is still in progress, since CompoundEdit refuses to undo an open
    // one.
    undoMe.end();
    undoMe.undo();

  }

  /**
   * Is there an edit that can be redone
   *
   * @return True if an an edit can be redone
   */
  public synchronized boolean canRedo()
  {
    return currentIndex < edits.size();
  }

  /**
   * Is there an edit that can be undone.
   *
   * @return True if an an edit can be undone.
   */
  public synchronized boolean canUndo()
  {
    return currentIndex > 0;
  }

  public synchronized int getCurrentUndoHashCode()
  {
    // Hash of the entry next to undo, or -1 when there is none.
    JBUndoManager.UndoGroup u = getCurrentUndoEdit();
    if( u != null )
      return u.hashCode();
    return -1;
  }

  public JBUndoManager()
  {
    currentIndex = 0;
    undoGroupStack = new Stack();
  }

  /**
   * A compound edit that remembers the caret mark and point before and after it; -1 stands for an
   * offset that was not recorded.
   */
  public static class UndoGroup extends CompoundEdit {
    protected int startMark = -1;
    protected int startPoint = -1;
    protected int endMark = -1;
    protected int endPoint = -1;

    /**
     * The parent argument is not stored.
     */
    public UndoGroup(JBUndoManager parentUndoMgr) {
    }

    public void setStartOffsets(int mark, int point) {
      startMark = mark;
      startPoint = point;
    }

    public void setEndOffsets(int mark, int point) {
      endMark = mark;
      endPoint = point;
    }

    public int getStartMark() {
      return startMark;
    }

    public int getStartPoint() {
      return startPoint;
    }

    public int getEndMark() {
      return endMark;
    }

    public int getEndPoint() {
      return endPoint;
    }
  }

  public static class UndoSegment extends UndoGroup {
    private int segmentType=JBUndoManager.UNKNOWN;
    /**
     * An insert chains only onto an insert that starts where this one's point ended, such as end
     * point 20 followed by start point 20. A remove chains onto a remove whose start point or
     * start mark equals this end point. OVERWRITE and UNKNOWN segments never chain.
     */
    public boolean canChain(UndoSegment segment) {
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
      if( anEdit instanceof UndoSegment ) {
        UndoSegment u = (UndoSegment)anEdit;
        // This check ignores whether the segment has been ended, so a closed segment at the end of
        // the history still grows. On a chain, this segment takes the newcomer's end offsets, so
        // the next check compares against the latest position.
        if( canChain( u ) ) {
          edits.addElement( u );
          endPoint = u.getEndPoint();
          endMark = u.getEndMark();
          return true;
        }
      }
      else if( anEdit instanceof AbstractDocument.DefaultDocumentEvent || anEdit instanceof UndoGroup ) {
        // Raw document edits and nested plain groups are always accepted. Any other edit is refused.
        edits.addElement( anEdit );
        return true;
      }
      // At top level, false makes the manager's addEdit end this entry and append the new segment
      // on its own.
      return false;
    }
    public int getType() {
      return segmentType;
    }
    public UndoSegment(JBUndoManager parentUndoMgr, int start, int end, int type) {
      super(null);
      // start and end are the mark and point respectively, as passed by startUndoSegment.
      super.setStartOffsets(start,end);
      segmentType=type;
    }
  }
}
