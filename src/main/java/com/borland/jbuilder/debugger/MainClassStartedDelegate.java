package com.borland.jbuilder.debugger;

import com.borland.primetime.util.Strings;
import com.sun.jdi.event.Event;

/*
 * DebugJavaProcessTracker.MainClassStartedDelegate handles the main class
 * prepared event of an incoming JavaProcess.  It deletes the main class prepared
 * request because its work is done.  It then places a message into the
 * tracker's status line.
 */
class MainClassStartedDelegate implements DebugEventDelegate {
	final DebugJavaProcessTracker tracker;

	/**
	 * Constructs a DebugJavaProcessTracker.MainClassStartedDelegate instance.
	 */
	MainClassStartedDelegate(DebugJavaProcessTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Handles the main class prepared event.
	 */
	public void handleDebugEvent(DebugJavaProcess process, Event event) {
		// The request is deleted first, since it is needed only for this one main class event.
		tracker.virtualMachine().eventRequestManager().deleteEventRequest(
				event.request());

		// The status message is formatted with the main class name.
		tracker.setStatus(Strings.format(DebuggerStrings.getString(94),
				tracker.getMainClassName()));
	}
}
