package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.primetime.util.DispatchableEvent;

import java.util.EventListener;

/**
 * The representation of an event thrown by a <code>Designer</code>.
 */
public class DesignerEvent extends DispatchableEvent {

  /**
   * the designer's show state, used by <b>SHOW</b> events
   */
  private boolean show;

  /**
   * the Designer that is relevant to this event; only set for <b>OPENED</b> events
   */
  private Designer designer;

  /** the subject component, looked up from the context when not given */
  private CmtComponentSource componentSource;

  /**
   * contains the name of the tool that was selected <br>
   * if the event is:
   * <p>
   * <dl>
   * <dt> <b>DESIGNER_TOOL_SELECTED</b> <dd> is the name of the tool that was selected <dt> <b>
   * DESIGNER_OPENING</b> <dd> is null <dt> <b>DESIGNER_OPENED</b> <dd> is null <dt> <b>DESIGNER_SHOW
   * </b> <dd> is null <dt> <b>DESIGNER_COMMITED</b> <dd> is null <dt> <b>DESIGNER_CLOSING</b> <dd> is
   * null <dt> <b>DESIGNER_CLOSED</b> <dd> is null <dt> <b>DESIGNER_RELEASING</b> <dd> is null <dt> <b>
   * DESIGNER_RELEASED</b> <dd> is null <dl>
   * </p>
   */
  private String toolName = null;

  /**
   * the event id, one of the constants below
   */
  private int eventId;

  /** the designer has been released */
  public static final int RELEASED = 1009;
  /** designer tool 'releasing', about to start release() */
  public static final int RELEASING = 1008;
  /** done with DesignerViewer */
  public static final int CLOSED = 1007;
  /** about to close the DesignerViewer */
  public static final int CLOSING = 1006;
  /** the DesignerViewer has been told to update the project/class */
  public static final int COMMITED = 1005;
  /** the designer has been shown or hidden */
  public static final int SHOW = 1004;
  /** the designer has been opened */
  public static final int OPENED = 1003;
  /** designer tool 'opening', about to be open() */
  public static final int OPENING = 1002;
  /** designer tool selected from Structure Pane popup menu */
  public static final int TOOL_SELECTED = 1001;

  /**
   * Provide a description of the event state
   *
   * @return the description
   */
  protected String paramString() {
    // Each case prints only the fields its constructor sets, so OPENED shows both the component
    // and the designer while SHOW shows just the flag.
    switch (eventId) {
      case TOOL_SELECTED:
        return "TOOL_SELECTED tool=" + toolName;
      case OPENING:
        return "OPENING comp=" + componentSource;
      case OPENED:
        return "OPENED comp=" + componentSource + ",designer=" + designer;
      case SHOW:
        return "SHOW=" + show;
      case COMMITED:
        return "COMMITED";
      case CLOSING:
        return "CLOSING";
      case CLOSED:
        return "CLOSED";
      case RELEASING:
        return "RELEASING";
      case RELEASED:
        return "RELEASED";
    }
    // Reached for any id outside 1001 to 1009, which the generic constructor accepts without
    // checking.
    return "<unknown id>";
  }

  /**
   * This <code>dispatch()</code> forwards the event to the given listener. It will MIS-FIRE if data in
   * the DesignerEvent is not compatible with the designerXXX dispatched aspect !!
   *
   * @param listener a <code>EventListener</code> value
   */
  public void dispatch(EventListener listener) {
    // The listener must implement DesignerListener, or this cast throws ClassCastException before
    // any case runs.
    DesignerListener l = (DesignerListener) listener;
    switch (eventId) {
      case TOOL_SELECTED:
        l.designerToolSelected(this);
        break;
      case CLOSING:
        l.designerClosing(this);
        break;
      case SHOW:
        l.designerShow(this);
        break;
      case OPENED:
        l.designerOpened(this);
        break;
      case OPENING:
        l.designerOpening(this);
        break;
      // Release ids need a DesignerReleaseListener; a listener without it fails this cast, which
      // is why DesignerManager keeps release listeners in their own multicaster.
      case RELEASED:
        ((DesignerReleaseListener) l).designerReleased(this);
        break;
      case RELEASING:
        ((DesignerReleaseListener) l).designerReleasing(this);
        break;
      // COMMITED and unknown ids match no case, so dispatch returns without calling the listener.
      case CLOSED:
        l.designerClosed(this);
    }
  }

  /**
   * does this event refer to DesignerReleaseListeners ?
   *
   * @return true if this is a released/releasing type of event (uses a DesignerReleaseListener)
   */
  public boolean isReleaseEvent() {
    // DesignerManager uses this to send these two ids to releaseListeners instead of
    // designerListeners.
    return (eventId == RELEASING ||
        eventId == RELEASED);
  }

  /**
   * returns the show state for events having eventId = DESIGNER_SHOW otherwise false
   *
   * @return <code>true</code> if shown, <code>false</code> if hidden
   */
  public boolean getShow() {
    // Only the SHOW constructor sets this; for every other event it stays false.
    return show;
  }

  /**
   * returns the Designer that is relevant to this event; only set for <b>OPENED</b> events,
   * otherwise null
   *
   * @return the relevant <code>Designer</code>
   */
  public Designer getDesigner() {
    return designer;
  }

  /**
   * the subject component.
   *
   * @return the subject component
   */
  public CmtComponentSource getComponent() {
    // Only the OPENING and OPENED constructors set a component; otherwise it is taken from the
    // viewer once and kept, so later calls return the same object.
    if (componentSource == null) {
      componentSource = getContext().getComponentSource();
    }
    return componentSource;
  }

  /**
   * returns the name of the tool that was selected <br>
   * if the event is:
   * <p>
   * <dl>
   * <dt> <b>DESIGNER_TOOL_SELECTED</b> <dd> is the name of the tool that was selected <dt> <b>
   * DESIGNER_OPENING</b> <dd> is null <dt> <b>DESIGNER_OPENED</b> <dd> is null <dt> <b>DESIGNER_SHOW
   * </b> <dd> is null <dt> <b>DESIGNER_COMMITED</b> <dd> is null <dt> <b>DESIGNER_CLOSING</b> <dd> is
   * null <dt> <b>DESIGNER_CLOSED</b> <dd> is null <dt> <b>DESIGNER_RELEASING</b> <dd> is null <dt> <b>
   * DESIGNER_RELEASED</b> <dd> is null <dl>
   * </p>
   *
   * @return the name of the tool
   */
  public String getToolName() {
    return toolName;
  }

  /**
   * the context for the designer server event.
   *
   * @return the context for the designer server event
   */
  public DesignerViewer getContext() {
    // The source must be a DesignerViewer, or this throws ClassCastException, which also affects
    // getComponent when no component was given.
    return (DesignerViewer) getSource();
  }

  /**
   * constructor for the <b>DESIGNER_COMMITED</b> event
   *
   * @param src the event's originator
   */
  public DesignerEvent(Object src) {
    super(src);
    eventId = COMMITED;
  }

  /**
   * generic event constructor (eventId) events not requiring additional arguments.
   *
   * @param src the event's originator
   * @param id one of TOOL_SELECTED OPENING OPENED SHOW COMMITED CLOSING CLOSED RELEASING RELEASED
   */
  public DesignerEvent(Object src, int id) {
    super(src);
    // The id is stored unchecked; any other value dispatches nothing and prints as unknown.
    eventId = id;
  }

  /**
   * constructor for the <b>DESIGNER_SHOW</b> event
   *
   * @param src the event's originator
   * @param show has a designer been shown/hidden
   */
  public DesignerEvent(Object src, boolean show) {
    super(src);
    eventId = SHOW;
    this.show = show;
  }

  /**
   * constructor for the <b>DESIGNER_OPENED</b> event
   *
   * @param src the event's originator
   * @param component the component involved
   * @param designer the designer
   */
  public DesignerEvent(Object src, CmtComponentSource component, Designer designer) {
    // The designer may be null; DesignerSelectTask fires OPENED with a null designer.
    super(src);
    eventId = OPENED;
    this.componentSource = component;
    this.designer = designer;
  }

  /**
   * constructor for the <b>DESIGNER_OPENING</b> event
   *
   * @param src the event's originator
   * @param component component involved
   */
  public DesignerEvent(Object src, CmtComponentSource component) {
    super(src);
    eventId = OPENING;
    this.componentSource = component;
  }

  /**
   * constructor for the <b>DESIGNER_TOOL_SELECTED</b> event
   *
   * @param src the event's originator
   * @param tool the name of the tool
   */
  public DesignerEvent(Object src, String tool) {
    super(src);
    eventId = TOOL_SELECTED;
    this.toolName = tool;
  }
}
