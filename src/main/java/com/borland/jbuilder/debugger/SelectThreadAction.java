package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/*
 * SelectThreadAction allows the user to select a thread in the ThreadTree.
 */
class SelectThreadAction extends AbstractAction {
	final ThreadTreeNode threadNode;
	private final DebugJavaProcess process;

	/**
	 * Constructs a SelectThreadAction instance.
	 */
	SelectThreadAction(ThreadTreeNode threadNode, DebugJavaProcess process) {
		this.threadNode = threadNode;
		this.process = process;

		putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(243));
		putValue(SMALL_ICON, BrowserIcons.ICON_THREAD);
	}

	/**
	 * Implements AbstractAction.actionPerformed().
	 * <EM>e</EM> is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		// The thread is read from the node when the action fires, not when it is built, and
		// becomes the process's suspended thread.
		process.setSuspendedThread(ThreadTreeNode.threadOf(threadNode));
	}
}
