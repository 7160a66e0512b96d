package com.borland.jbuilder.cot;

import com.borland.primetime.util.DispatchableEvent;

import java.util.EventListener;

/**
 * <p>Title: CotFileEvent</p>
 * <p>Description: An event object that describes a change in the CotSourceFile.</p>
 *
 * @see CotFileListener
 */
public class CotFileEvent extends DispatchableEvent {
  /**
   * The runtime type of data follows id: CotMember for member ids, CotTypeDef for type ids and
   * CotDirective for DIRECTIVE_CHANGED. The typed getters cast on that basis, so a mismatched
   * object throws ClassCastException.
   */
  protected Object data;
  protected int id;

  /**
   * The type of change that occurred.
   */
  public static final int MISC_CHANGED = 1008;

  /**
   * The type of change that occurred.
   */
  public static final int MEMBER_CHANGED = 1007;

  /**
   * The type of change that occurred.
   */
  public static final int MEMBER_REMOVED = 1006;

  /**
   * The type of change that occurred.
   */
  public static final int MEMBER_ADDED = 1005;

  /**
   * The type of change that occurred.
   */
  public static final int TYPE_CHANGED = 1004;

  /**
   * The type of change that occurred.
   */
  public static final int TYPE_REMOVED = 1003;

  /**
   * The type of change that occurred.
   */
  public static final int TYPE_ADDED = 1002;

  /**
   * The type of change that occurred.
   */
  public static final int DIRECTIVE_CHANGED = 1001;

  /**
   * Returns a String representation of the event.
   */
  protected String paramString() {
    // An unknown id gives "<invalid id>" rather than an exception.
    switch (id) {
      case DIRECTIVE_CHANGED:
        return "DIRECTIVE_CHANGED directive=" + data;
      case TYPE_ADDED:
        return "TYPE_ADDED type=" + data;
      case TYPE_REMOVED:
        return "TYPE_REMOVED type=" + data;
      case TYPE_CHANGED:
        return "TYPE_CHANGED type=" + data;
      case MEMBER_ADDED:
        return "MEMBER_ADDED mem=" + data;
      case MEMBER_REMOVED:
        return "MEMBER_REMOVED mem=" + data;
      case MEMBER_CHANGED:
        return "MEMBER_CHANGED mem=" + data;
      case MISC_CHANGED:
        return "MISC_CHANGED data=" + data;
      default:
        return "<invalid id>";
    }
  }

  /**
   * Dispatches cot events to a listener object.
   * @param listener an EventListener object
   */
  public void dispatch(EventListener listener) {
    // The listener must implement CotFileListener, or this cast throws ClassCastException. An id
    // outside the known set reaches no listener method.
    CotFileListener cotFileListener = (CotFileListener) listener;
    switch (id) {
      case DIRECTIVE_CHANGED:
        cotFileListener.fileDirectiveChanged(this);
        break;
      case TYPE_ADDED:
        cotFileListener.fileTypeAdded(this);
        break;
      case TYPE_REMOVED:
        cotFileListener.fileTypeRemoved(this);
        break;
      case TYPE_CHANGED:
        cotFileListener.fileTypeChanged(this);
        break;
      case MEMBER_ADDED:
        cotFileListener.fileMemberAdded(this);
        break;
      case MEMBER_REMOVED:
        cotFileListener.fileMemberRemoved(this);
        break;
      case MEMBER_CHANGED:
        cotFileListener.fileMemberChanged(this);
        break;
      case MISC_CHANGED:
        cotFileListener.fileMiscChanged(this);
        break;
    }
  }

  /**
   * Gets the changed member.
   * @return The CotMember or null if the change does not involve a member.
   */
  public CotMember getMember() {
    return (id == MEMBER_ADDED || id == MEMBER_REMOVED || id == MEMBER_CHANGED) ? (CotMember) data : null;
  }

  /**
   * Gets the changed type.
   * @return The CotTypeDef or null if the change does not involve a type.
   */
  public CotTypeDef getTypeDef() {
    return (id == TYPE_ADDED || id == TYPE_REMOVED || id == TYPE_CHANGED) ? (CotTypeDef) data : null;
  }

  /**
   * Gets the changed directive.
   * @return The CotDirective or null if the change does not involve a directive.
   */
  public CotDirective getDirective() {
    return (id == DIRECTIVE_CHANGED) ? (CotDirective) data : null;
  }

  /**
   * Gets the data associated with the event.
   * @return an Object
   */
  public Object getData() {
    return data;
  }

  /**
   * Gets the changed file.
   * @return The CotSourceFile of the changed file.
   */
  public CotSourceFile getFile() {
    // This is always the CotSourceFile passed to the constructor.
    return (CotSourceFile)source;
  }

  /**
   * Constructs a CotFileEvent object for a member change.
   * @param source The CotSourceFile affected.
   * @param member The CotMember changed.
   */
  public CotFileEvent(CotSourceFile source, CotMember member) {
    // The convenience constructors always produce a *_CHANGED event. Additions and removals need
    // the three-argument constructor with an explicit id.
    this(source, MEMBER_CHANGED, member);
  }

  /**
   * Constructs a CotFileEvent object for a type change.
   * @param source The CotSourceFile affected.
   * @param type The CotTypeDef changed.
   */
  public CotFileEvent(CotSourceFile source, CotTypeDef type) {
    this(source, TYPE_CHANGED, type);
  }

  /**
   * Constructs a CotFileEvent object for a directive change.
   * @param source The CotSourceFile affected.
   * @param directive The CotDirective changed.
   */
  public CotFileEvent(CotSourceFile source, CotDirective directive) {
    this(source, DIRECTIVE_CHANGED, directive);
  }

  /**
   * Constructs a CotFileEvent object.
   * @param source The CotSourceFile affected.
   * @param id The type of event.
   * @param data Any additional data defining the event.
   */
  public CotFileEvent(CotSourceFile source, int id, Object data) {
    super(source);
    this.id = id;
    this.data = data;
  }
}
