/*
 * Debug event handler for class breakpoints: every event it receives is reported to the process as
 * a hit on its node, with a description built from that node.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;

class ClassBreakpointDelegate implements DebugEventDelegate {
  final ClassBreakpointTreeNode node;
  
  ClassBreakpointDelegate(ClassBreakpointTreeNode node) {
    this.node = node;
  }
  
  public void handleDebugEvent(DebugJavaProcess process, Event event) {
    process.handleBreakpointOccurred(this.node, ClassBreakpointTreeNode.describeNode(this.node));
  }
}
