/*
 * Prompts for an array index range, stores a valid one on the reference node and its descriptor as
 * the display range, then rebuilds the node's children so the tree shows only that slice.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/*
 * SetArrayRangeAction asks the user for a new range when he wants to see only
 * a portion of an array.
 */
class SetArrayRangeAction extends AbstractAction {
	final ReferenceTreeNode node;
	private final DebugJavaProcessTracker tracker;

	/**
	 * Constructs a SetArrayRangeAction instance.
	 */
	SetArrayRangeAction(ReferenceTreeNode node, DebugJavaProcessTracker tracker) {
		this.node = node;
		this.tracker = tracker;

		putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(35));
	}

	/**
	 * Implements AbstractAction.actionPerformed().
	 * <EM>e</EM> is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			String newRange = JOptionPane.showInputDialog(Browser
					.getActiveBrowser(), DebuggerStrings.getString(36),
					DebuggerStrings.getString(34),
					JOptionPane.QUESTION_MESSAGE);

			if (newRange != null) {
				// Takes a single index or two indices split by a dash: "5" gives start and end 5,
				// " 2 - 7 " gives 2 and 7. A leading minus is read as the separator, so negative
				// input fails to parse.
				int rangePos = newRange.indexOf('-');
				int rangeStart = Integer
						.parseInt(rangePos == -1 ? newRange.trim() : newRange
								.substring(0, rangePos).trim());

				int rangeEnd = Integer.parseInt(rangePos == -1 ? newRange
						.trim() : newRange.substring(rangePos + 1).trim());

				// A negative start or an end before the start is ignored without any message.
				if (rangeStart >= 0 && rangeEnd >= rangeStart) {
					ReferenceTreeNode.setRangeStart(node, rangeStart);
					// The end is stored exclusive, so input 2-7 stores start 2 and end 8.
					ReferenceTreeNode.setRangeEnd(node, rangeEnd + 1);

					ReferenceTreeNode.getDescriptor(node)
							.setArrayDisplayRange(
									ReferenceTreeNode.getRangeStart(node),
									ReferenceTreeNode.getRangeEnd(node));

					node.resetNodes();
					tracker.updateTreeNode(node);
				}
			}
		} catch (Exception ex) {
		}
	}
}
