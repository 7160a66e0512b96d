/*
 * Debug event handler for exception breakpoints: it casts the event to an ExceptionEvent and
 * reports a hit on its node. The description is built from the node and that event.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;
import com.sun.jdi.event.ExceptionEvent;

class ExceptionBreakpointDelegate implements DebugEventDelegate {
  final ExceptionBreakpointTreeNode node;
  
  ExceptionBreakpointDelegate(ExceptionBreakpointTreeNode node) {
    this.node = node;
  }
  
  public void handleDebugEvent(DebugJavaProcess process, Event event) {
    process.handleBreakpointOccurred(this.node, ExceptionBreakpointTreeNode.describeCatchOf(this.node, (ExceptionEvent)event));
  }
}
