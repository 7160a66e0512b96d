package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/*
 * GoToBreakpointAction goes to the source line corresponding to a LineBreakpointTreeNode.
 */
class GoToBreakpointAction extends AbstractAction {
	final LineBreakpointTreeNode node;

	/**
	 * Constructs a GoToBreakpointAction instance.
	 */
	GoToBreakpointAction(LineBreakpointTreeNode node) {
		this.node = node;

		putValue(SHORT_DESCRIPTION, DebuggerStrings.getString(159));
	}

	/**
	 * Implements AbstractAction.actionPerformed().
	 * <EM>e</EM> is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		// The node opens its own source location; this action only adds the tooltip.
		node.goToBreakpointInFile();
	}
}
