package com.borland.jbuilder.debugger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * TrackerChangeListener refreshes the tracker's selected tab when a
 * state change is reported.
 */
class TrackerChangeListener implements ChangeListener {
	final DebugJavaProcessTracker tracker;

	/**
	 * Constructs a TrackerChangeListener instance.
	 */
	TrackerChangeListener(DebugJavaProcessTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Implements ChangeListener.stateChanged().  Updates the selected
	 * debug process panel.
	 */
	public void stateChanged(ChangeEvent e) {
		// Every change event refreshes the selected tab, whatever the event carries.
		DebugJavaProcessTracker.refreshSelectedTabOf(tracker);
	}
}
