/*
 * Debug event handler that deletes the request which produced the event, so the request fires only
 * once. It uses the stored process's request manager rather than the process argument.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;

class DeleteRequestDelegate implements DebugEventDelegate {
  final DebugJavaProcess javaProcess;
  
  DeleteRequestDelegate(DebugJavaProcess javaProcess) {
    this.javaProcess = javaProcess;
  }
  
  public void handleDebugEvent(DebugJavaProcess process, Event event) {
    this.javaProcess.eventRequestManager.deleteEventRequest(event.request());
  }
}
