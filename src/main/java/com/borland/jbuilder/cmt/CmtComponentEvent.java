package com.borland.jbuilder.cmt;

import com.borland.primetime.util.DispatchableEvent;

import java.util.EventListener;

/**
 * The event id picks which CmtComponentListener method dispatch calls.
 */
public class CmtComponentEvent extends DispatchableEvent {
	private CmtSubcomponent subcomponent;

	private int eventId;

	public static final int SUBCOMPONENT_ADDED = 1006;

	public static final int SUBCOMPONENT_CHANGED = 1005;

	public static final int EVENT_CHANGED = 1004;

	public static final int METHOD_CHANGED = 1003;

	public static final int PROPERTY_CHANGED = 1002;

	public static final int COMPONENT_CHANGED = 1001;

	protected String paramString() {
		switch (eventId) {
		case 1001:
			return "COMPONENT_CHANGED " + getComponent();

		case 1002:
			return "PROPERTY_CHANGED " + getComponent();

		case 1003:
			return "METHOD_CHANGED " + getComponent();

		case 1004:
			return "EVENT_CHANGED " + getComponent();

		case 1005:
			return "SUBCOMPONENT_CHANGED " + getComponent() + ", "
					+ getSubcomponent();
		}

		return "<invalid id>";
	}

	/**
	 * The cast throws ClassCastException for any listener that is not a CmtComponentListener.
	 */
	public void dispatch(EventListener eventlistener) {
		CmtComponentListener cmtcomponentlistener = (CmtComponentListener) eventlistener;
		switch (eventId) {
		case 1001:
			cmtcomponentlistener.componentChanged(this);
			break;

		case 1002:
			cmtcomponentlistener.propertyChanged(this);
			break;

		case 1003:
			cmtcomponentlistener.methodChanged(this);
			break;

		case 1004:
			cmtcomponentlistener.eventChanged(this);
			break;

		case 1005:
			cmtcomponentlistener.subcomponentChanged(this);
			break;

		case 1006:
			break;
		}
	}

	public CmtSubcomponent getSubcomponent() {
		return subcomponent;
	}

	public CmtComponentSource getComponent() {
		return (CmtComponentSource) getSource();
	}

	/**
	 * This constructor always uses SUBCOMPONENT_CHANGED (1005), so only that id carries a
	 * subcomponent.
	 */
	public CmtComponentEvent(CmtComponentSource cmtcomponentsource,
			CmtSubcomponent cmtsubcomponent) {
		this(cmtcomponentsource, 1005);
		subcomponent = cmtsubcomponent;
	}

	/**
	 * With no id given, the id defaults to COMPONENT_CHANGED (1001).
	 */
	public CmtComponentEvent(CmtComponentSource cmtcomponentsource) {
		this(cmtcomponentsource, 1001);
	}

	/**
	 * The id is not checked. An id outside 1001–1006 builds an event that dispatches to nothing.
	 */
	public CmtComponentEvent(CmtComponentSource cmtcomponentsource, int i) {
		super(cmtcomponentsource);
		eventId = i;
	}
}
