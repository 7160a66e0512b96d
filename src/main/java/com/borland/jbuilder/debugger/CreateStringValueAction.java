package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.sun.jdi.StringReference;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

/*
 * CreateStringValueAction creates a mirror of a string inside the virtual machine.
 */
class CreateStringValueAction extends ProOnlyAction {
	final ReferenceTreeNode node;
	private final DebugJavaProcessTracker tracker;

	/**
	 * Constructs a CreateStringValueAction instance.
	 */
	CreateStringValueAction(ReferenceTreeNode node,
			DebugJavaProcessTracker tracker) {
		this.node = node;
		this.tracker = tracker;

		putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(66));
	}

	/**
	 * Implements AbstractAction.actionPerformed().
	 * <EM>e</EM> is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		String newString = JOptionPane.showInputDialog(Browser
				.getActiveBrowser(), DebuggerStrings.getString(127),
				DebuggerStrings.getString(67), JOptionPane.QUESTION_MESSAGE);

		// Cancel yields null and does nothing.
		if (newString != null) {
			try {
				// The text is parsed before mirroring, so the target VM gets the parsed string
				// rather than the raw input.
				newString = ReferenceTreeNode.parseString(newString);

				StringReference stringRef = tracker.virtualMachine()
						.mirrorOf(newString);

				// Any exception in parsing, mirroring or applying ends the action with an
				// error message.
				ReferenceTreeNode.applyReference(node, tracker, stringRef);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
						ex.getMessage() != null ? ex.getMessage() : ex.toString(),
						DebuggerStrings.getString(67), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
