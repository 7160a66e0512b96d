/*
 * Handles a thread's death by deleting every step request that targets that thread, then calls
 * pendingResume on the process. Any exception while reading or deleting requests is printed and
 * does not stop that call.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ThreadReference;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.ThreadDeathEvent;
import com.sun.jdi.request.StepRequest;

import java.util.ArrayList;
import java.util.List;

class ThreadDeathDelegate implements DebugEventDelegate {
  final DebugJavaProcess javaProcess;
  
  ThreadDeathDelegate(DebugJavaProcess javaProcess) {
    this.javaProcess = javaProcess;
  }
  
  public void handleDebugEvent(DebugJavaProcess process, Event event) {
    try {
      List stepRequests;
      // When there are no step requests, the copy and the cast are skipped.
      if ((stepRequests = this.javaProcess.eventRequestManager.stepRequests()).size() > 0) {
        // copy so requests can be deleted while iterating
        ArrayList<StepRequest> requests = new ArrayList<StepRequest>(stepRequests);
        ThreadReference thread = ((ThreadDeathEvent)event).thread();
        for (StepRequest request : requests) {
          // Step requests for other threads are kept.
          if (thread.equals(request.thread()))
            this.javaProcess.getEventRequestManager().deleteEventRequest(request); 
        } 
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    process.pendingResume();
  }
}
