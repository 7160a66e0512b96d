/*
 * Handles class-prepare events for an exception breakpoint whose class was not loaded when the
 * breakpoint was set. When the prepared class's name matches the node's class name, the prepare
 * request is removed from both the VM and the node. An exception request is then installed on the
 * loaded class.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ClassType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;

class ClassPrepareDelegate2 implements DebugEventDelegate {
  final ExceptionBreakpointTreeNode node;
  
  ClassPrepareDelegate2(ExceptionBreakpointTreeNode node) {
    this.node = node;
  }
  
  public void handleDebugEvent(DebugJavaProcess process, Event event) {
    ClassPrepareEvent classPrepareEvent = (ClassPrepareEvent)event;
    if (classPrepareEvent.referenceType().name().equals(ExceptionBreakpointTreeNode.classNameOf(this.node))) {
      try {
        ClassType classType = (ClassType)classPrepareEvent.referenceType();
        try {
          // A failure to delete the prepare request is swallowed, so the exception request below
          // is still added.
          VirtualMachine virtualMachine = event.request().virtualMachine();
          virtualMachine.eventRequestManager().deleteEventRequest(event.request());
          this.node.removeClassPrepareRequest(virtualMachine);
        } catch (Exception ignored) {}
        this.node.addExceptionRequest(classType);
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
    // This call is reached on every path: on a name mismatch, on success and after a printed
    // failure.
    process.pendingResume();
  }
}
