package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/*
 * ToggleNoTracingAction enables and disables no-tracing status for a class.
 */
class ToggleNoTracingAction extends AbstractAction {
	final NoTracingClassTreeNode node;

	/**
	 * Constructs a ToggleNoTracingAction instance.
	 */
	ToggleNoTracingAction(NoTracingClassTreeNode node) {
		this.node = node;

		putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(105));

		// The check icon reflects the state only at construction; a toggle does not refresh it on
		// this instance.
		if (this.node.isNoTracingClassEnabled()) {
			putValue(SMALL_ICON, BrowserIcons.ICON_CHECKED);
		}
	}

	/**
	 * Implements AbstractAction.actionPerformed().
	 * <EM>e</EM> is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		node.setNoTracingClassEnabled(!node.isNoTracingClassEnabled());

		// Marks the owning project modified so the changed no-tracing setting is recorded against
		// it.
		DebugPropertyGroup
				.projectModified(node.getModel().getProject());
	}
}
