/*
 * Carries a change notice from a CmtComponentSource, tagged with an integer id, and routes it to
 * the matching CmtComponentListener callback. The id is fixed when the event is built. The
 * one-argument constructor gives COMPONENT_CHANGED, the subcomponent constructor gives
 * SUBCOMPONENT_CHANGED, and the id constructor stores any int without checking it.
 */
package com.borland.jbuilder.cmt;

import com.borland.primetime.util.DispatchableEvent;

import java.util.EventListener;

public class CmtComponentEvent extends DispatchableEvent {
	private CmtSubcomponent subcomponent;

	private int eventId;

	public static final int SUBCOMPONENT_ADDED = 1006;

	public static final int SUBCOMPONENT_CHANGED = 1005;

	public static final int EVENT_CHANGED = 1004;

	public static final int METHOD_CHANGED = 1003;

	public static final int PROPERTY_CHANGED = 1002;

	public static final int COMPONENT_CHANGED = 1001;

	/**
	 * Unknown ids, and SUBCOMPONENT_ADDED, which has no case here, print as <invalid id>.
	 */
	protected String paramString() {
		switch (eventId) {
		case COMPONENT_CHANGED:
			return "COMPONENT_CHANGED " + getComponent();

		case PROPERTY_CHANGED:
			return "PROPERTY_CHANGED " + getComponent();

		case METHOD_CHANGED:
			return "METHOD_CHANGED " + getComponent();

		case EVENT_CHANGED:
			return "EVENT_CHANGED " + getComponent();

		case SUBCOMPONENT_CHANGED:
			return "SUBCOMPONENT_CHANGED " + getComponent() + ", "
					+ getSubcomponent();
		}

		return "<invalid id>";
	}

	/**
	 * The listener is cast without a check, so a listener of another type throws
	 * ClassCastException. SUBCOMPONENT_ADDED and unknown ids reach no callback.
	 */
	public void dispatch(EventListener listener) {
		CmtComponentListener componentListener = (CmtComponentListener) listener;
		switch (eventId) {
		case COMPONENT_CHANGED:
			componentListener.componentChanged(this);
			break;

		case PROPERTY_CHANGED:
			componentListener.propertyChanged(this);
			break;

		case METHOD_CHANGED:
			componentListener.methodChanged(this);
			break;

		case EVENT_CHANGED:
			componentListener.eventChanged(this);
			break;

		case SUBCOMPONENT_CHANGED:
			componentListener.subcomponentChanged(this);
			break;

		case SUBCOMPONENT_ADDED:
			break;
		}
	}

	/**
	 * Null unless the event was built with the subcomponent constructor.
	 */
	public CmtSubcomponent getSubcomponent() {
		return subcomponent;
	}

	public CmtComponentSource getComponent() {
		return (CmtComponentSource) getSource();
	}

	public CmtComponentEvent(CmtComponentSource source,
			CmtSubcomponent subcomponent) {
		this(source, SUBCOMPONENT_CHANGED);
		this.subcomponent = subcomponent;
	}

	public CmtComponentEvent(CmtComponentSource source) {
		this(source, COMPONENT_CHANGED);
	}

	public CmtComponentEvent(CmtComponentSource source, int id) {
		super(source);
		eventId = id;
	}
}
