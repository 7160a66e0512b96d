package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/*
 * ThreadTree.ShowCurrentThreadOnlyAction turns on and off the thread tree display of
 * threads other than the suspended thread.  This setting is stored in the
 * project's debugger properties.
 */
class ShowCurrentThreadOnlyAction extends AbstractAction {
	final ThreadTree tree;

	/**
	 * Constructs a ShowCurrentThreadOnlyAction instance.
	 */
	ShowCurrentThreadOnlyAction(ThreadTree tree) {
		this.tree = tree;

		putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(245));

		// The property counts as on only when it holds "1"; any other value, including none, is
		// off.
		if ("1".equals(DebugPropertyGroup.SHOW_CURRENT_THREAD_ONLY
				.getValue(this.tree.tracker.getProject()))) {
			putValue(SMALL_ICON, BrowserIcons.ICON_CHECKED);
		}

		// Enablement is fixed at construction from whether the process is suspended.
		setEnabled(this.tree.tracker.debugJavaProcessIsSuspended());
	}

	/**
	 * Implements AbstractAction.actionPerformed().
	 * <EM>e</EM> is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		// Flips the stored flag between "0" and "1"; the tree then reloads it and rebuilds so the
		// display matches.
		DebugPropertyGroup.SHOW_CURRENT_THREAD_ONLY.setValue(
				tree.tracker.getProject(),
				"1".equals(DebugPropertyGroup.SHOW_CURRENT_THREAD_ONLY
						.getValue(tree.tracker.getProject())) ? "0" : "1");

		ThreadTree.loadShowCurrentThreadOnly(tree);
		tree.rebuild();
	}
}
