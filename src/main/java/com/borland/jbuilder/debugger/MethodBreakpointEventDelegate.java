package com.borland.jbuilder.debugger;

import com.sun.jdi.Method;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.MethodEntryEvent;

/*
 * This class handles the debugger events triggered when a method breakpoint is reached.
 */
class MethodBreakpointEventDelegate implements DebugEventDelegate {
	final MethodBreakpointTreeNode node;

	/**
	 * Constructs a MethodBreakpointEventDelegate instance.
	 */
	MethodBreakpointEventDelegate(MethodBreakpointTreeNode node) {
		this.node = node;
	}

	/**
	 * Implements DebugEventDelegate.handleDebugEvent().
	 * Informs the process that a breakpoint has occurred.
	 */
	public void handleDebugEvent(DebugJavaProcess process, Event event) {
		Method method = ((MethodEntryEvent) event).method();
		String name = method.name();

		// Entry events can come from any method; only a match on the node's name, and its argument
		// types when set, stops.
		if (name != null
				&& name.equals(MethodBreakpointTreeNode.methodNameOf(node))) {
			// Null argument type names let any overload of that name match.
			if (MethodBreakpointTreeNode.argumentTypeNamesOf(node) == null
					|| MethodBreakpointTreeNode.argumentTypeNamesOf(node)
							.equals(method.argumentTypeNames())) {
				process
						.handleBreakpointOccurred(node,
								MethodBreakpointTreeNode.describeOf(node));

				return;
			}
		}

		// Every non-matching entry resumes, so only a match leaves the process stopped.
		process.pendingResume();
	}
}
