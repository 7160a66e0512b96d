package com.borland.jbuilder.debugger;

import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/*
 * DebugJavaProcessTracker.RunResumeAction is a subclass of UpdateAction and is used
 * to control the tracker's run/resume action.  It updates itself depending on
 * whether or not the debugger has a suspended JavaProcess.
 */
class RunResumeAction extends UpdateAction {
	final DebugJavaProcessTracker tracker;

	/**
	 * Constructs a RunResumeAction instance.
	 */
	RunResumeAction(DebugJavaProcessTracker tracker, String name, char accel,
			String description, Icon icon) {
		super(name, accel, description, icon);

		this.tracker = tracker;
	}

	/**
	 * Implements AbstractAction.actionPerformed().
	 * <EM>e</EM> is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		// Without a debug process this compiles and runs under the tracker; with one it resumes
		// the existing process.
		if (tracker.getDebugJavaProcess() == null) {
			// Clears the main-entry pending flag before the new run starts.
			DebugJavaProcessTracker.setMainEntryPending(tracker, false);

			RuntimeActionPool.compileAndRun(tracker.getProject(), tracker
					.getBrowser(), null, tracker, true, false);
		} else {
			tracker.resume();
		}
	}

	/**
	 * Implements UpdateAction.update().
	 * <EM>target</EM> is ignored.
	 */
	public void update(Object target) {
		DebugJavaProcess debugJavaProcess = tracker.getDebugJavaProcess();
		if (debugJavaProcess == null) {
			// With no process the action is always enabled and shows the debug icon and texts.
			setEnabled(true);
			putValue(SMALL_ICON, BrowserIcons.ICON_DEBUG);
			putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(229));
			putValue(LONG_DESCRIPTION, DebuggerStrings.getString(230));
		} else {
			// With a process it switches to the resume icon and texts and is enabled only while
			// that process is suspended.
			setEnabled(debugJavaProcess.isSuspended());

			putValue(SMALL_ICON, BrowserIcons.ICON_PROGRAMRESUME);
			putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(233));
			putValue(LONG_DESCRIPTION, DebuggerStrings.getString(234));
		}

	}
}
