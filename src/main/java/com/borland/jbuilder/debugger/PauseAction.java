package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/*
 * DebugJavaProcessTracker.PauseAction is a subclass of UpdateAction
 * and is used to manage the debug process's pause action.  The action cannot
 * be used if the debug process is already suspended.
 */
class PauseAction extends UpdateAction {
	final DebugJavaProcessTracker tracker;

	/*
	 * Constructs a PauseAction instance.
	 */
	PauseAction(DebugJavaProcessTracker tracker, String name, char accel,
			String description, Icon icon) {
		super(name, accel, description, icon);

		this.tracker = tracker;
	}

	/*
	 * Implements AbstractAction.actionPerformed().  Invokes the DebugJavaProcessTracker's
	 * pause method.
	 */
	public void actionPerformed(ActionEvent e) {
		// Pausing is left to the tracker; this action holds no process of its own.
		tracker.pause();
	}

	/*
	 * Implements UpdateAction.update().
	 * <EM>target</EM> is ignored.
	 */
	public void update(Object target) {
		// Re-checked on every update, so the action is enabled only while the tracker reports its
		// process not suspended.
		setEnabled(tracker.debugJavaProcessIsNotSuspended());
	}
}
