/*
 * Debug event handler for a field breakpoint: every event it receives is reported as a hit on its
 * node, with a description taken from that node.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;

class FieldAccessDelegate implements DebugEventDelegate {
  final FieldBreakpointTreeNode node;
  
  FieldAccessDelegate(FieldBreakpointTreeNode node) {
    this.node = node;
  }
  
  public void handleDebugEvent(DebugJavaProcess process, Event event) {
    process.handleBreakpointOccurred(this.node, FieldBreakpointTreeNode.modificationDescriptionOf(this.node));
  }
}
