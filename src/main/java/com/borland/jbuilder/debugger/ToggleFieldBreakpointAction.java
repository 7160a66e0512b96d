/*
 * Flips the enabled state of a field breakpoint's modification request and shows a check icon
 * while that request is enabled. The node is then marked enabled if either its modification or its
 * access request is enabled, and its breakpoint display is refreshed.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/*
 * ToggleFieldBreakpointAction enables and disables the modification
 * request of a field breakpoint.
 */
class ToggleFieldBreakpointAction extends AbstractAction {
	final FieldBreakpointTreeNode node;

	/**
	 * Constructs a ToggleFieldBreakpointAction instance.
	 */
	ToggleFieldBreakpointAction(FieldBreakpointTreeNode node) {
		this.node = node;

		putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(44));

		// The action is disabled when the node is not on its virtual machine or has no
		// modification request, since there is nothing to flip.
		if (!FieldBreakpointTreeNode.isOnMachineOf(this.node, this.node
				.getVirtualMachine())
				|| FieldBreakpointTreeNode.modificationRequestOf(this.node) == null) {
			setEnabled(false);
		} else {
			if (FieldBreakpointTreeNode.modificationRequestOf(this.node)
					.isEnabled()) {
				putValue(SMALL_ICON, BrowserIcons.ICON_CHECKED);
			}
		}
	}

	/**
	 * Implements AbstractAction.actionPerformed().
	 * <EM>e</EM> is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (FieldBreakpointTreeNode.isOnMachineOf(node, node
				.getVirtualMachine())
				&& FieldBreakpointTreeNode.modificationRequestOf(node) != null) {
			FieldBreakpointTreeNode.modificationRequestOf(node).setEnabled(
					!FieldBreakpointTreeNode.modificationRequestOf(node)
							.isEnabled());
		}

		// This runs even when the flip above was skipped, so the node's state always follows its
		// current requests.
		node.setEnabled(FieldBreakpointTreeNode.modificationRequestOf(node)
				.isEnabled()
				|| (FieldBreakpointTreeNode.accessRequestOf(node) != null && FieldBreakpointTreeNode
						.accessRequestOf(node).isEnabled()));

		node.updateVisualBreakpoint();
	}
}
