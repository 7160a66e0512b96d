package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;

/*
 * This class handles the debugger event triggered when a breakpoint is reached.
 */
class LineBreakpointEventDelegate implements DebugEventDelegate {
	final LineBreakpointTreeNode node;

	/**
	 * Constructs a LineBreakpointEventDelegate instance.
	 */
	LineBreakpointEventDelegate(LineBreakpointTreeNode node) {
		this.node = node;
	}

	/**
	 * Implements DebugEventDelegate.handleDebugEvent().
	 * Informs the process that a breakpoint has occurred.
	 */
	public void handleDebugEvent(DebugJavaProcess process, Event event) {
		// The process is told of the hit before the node's file name is resolved again.
		process.handleBreakpointOccurred(node,
				LineBreakpointTreeNode.describeOf(node));

		// Runs after every hit, with null as the argument.
		LineBreakpointTreeNode.resolveFileNameOf(node, null);
	}
}
