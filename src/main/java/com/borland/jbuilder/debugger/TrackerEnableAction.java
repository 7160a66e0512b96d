package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/*
 * DebugJavaProcessTracker.TrackerEnableAction is a subclass of UpdateAction
 * that runs or steps the tracker's process and is enabled only while the
 * tracker allows it.
 */
class TrackerEnableAction extends UpdateAction {
	final DebugJavaProcessTracker tracker;

	TrackerEnableAction(DebugJavaProcessTracker tracker, String name,
			char accel, String description, Icon icon) {
		super(name, accel, description, icon);

		this.tracker = tracker;
	}

	/**
	 * Implements AbstractAction.actionPerformed().
	 */
	public void actionPerformed(ActionEvent e) {
		// Passes true to runOrStepOf; what the action does and when it is enabled both come from
		// the tracker, so the action keeps no state of its own.
		DebugJavaProcessTracker.runOrStepOf(tracker, true);
	}

	/**
	 * Implements UpdateAction.update().
	 * <EM>target</EM> is ignored.
	 */
	public void update(Object target) {
		// Re-evaluated on every update call, so enablement follows the tracker rather than being
		// fixed once.
		setEnabled(DebugJavaProcessTracker.canStartOrStepOf(tracker));
	}
}
