package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/*
 * DebugJavaProcessTracker.ResetProcessAction is a subclass of UpdateAction and is used to
 * manage the debug process's reset action.
 */
class ResetProcessAction extends UpdateAction {
	final DebugJavaProcessTracker tracker;

	/**
	 * Constructs a ResetProcessAction instance.
	 */
	ResetProcessAction(DebugJavaProcessTracker tracker, String name,
			char accel, String description, Icon icon) {
		super(name, accel, description, icon);

		this.tracker = tracker;
	}

	/**
	 * Implements AbstractAction.actionPerformed().  Invokes the
	 * DebugJavaProcessTracker's reset method.
	 * <EM>e</EM> is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		tracker.reset();
	}

	/**
	 * Implements UpdateAction.update().
	 * <EM>target</EM> is ignored.
	 */
	public void update(Object target) {
		// Checks the plain Java process rather than the debug process, so reset is offered
		// whenever the tracker holds one, suspended or not.
		setEnabled(tracker.getJavaProcess() != null);
	}
}
