package com.borland.jbuilder.debugger;

import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;

import java.util.List;

/*
 * This class handles the debugger event triggered when a class specified
 * by a line breakpoint is loaded.
 */
class ClassPrepareDelegate implements DebugEventDelegate {
	final LineBreakpointTreeNode node;

	/**
	 * Constructs a ClassPrepareDelegate instance.
	 */
	ClassPrepareDelegate(LineBreakpointTreeNode node) {
		this.node = node;
	}

	/**
	 * Implements DebugEventDelegate.handleDebugEvent().
	 * Informs the process that a class prepared event has occurred.
	 */
	public void handleDebugEvent(DebugJavaProcess process, Event event) {
		ClassPrepareEvent classEvent = (ClassPrepareEvent) event;
		// Only an exact class name match sets the breakpoint; every other class goes straight to
		// the resume.
		if (classEvent.referenceType().name().equals(
				LineBreakpointTreeNode.classNameOf(node))) {
			boolean invalid = false;

			try {
				ReferenceType classType = classEvent.referenceType();

				try {
					// The prepare request is dropped once the class is loaded; a failure here does
					// not keep the breakpoint from being set.
					VirtualMachine vm = event.request().virtualMachine();
					vm.eventRequestManager().deleteEventRequest(
							event.request());

					node.removeClassPrepareRequest(vm);
				} catch (Exception ex3) {
				}

				List lines = classType.locationsOfLine(node.getLine());
				// The first location on the line is used; a line with no code marks the breakpoint
				// invalid.
				if (lines.size() > 0) {
					node.addBreakpointRequest((Location) lines.get(0));
				} else {
					invalid = true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();

				invalid = true;
			}

			if (invalid) {
				node.indicateInvalidBreakpoint();
			}
		}

		// Resumes whether or not the class matched.
		process.pendingResume();
	}
}
