/*
 * Continues a smart step after each step event. If execution is still on the starting line it
 * steps into again. If it has landed in a kind of method the project says to skip, it steps out.
 * Otherwise it clears the saved start location, which ends the smart step.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.event.Event;
import com.sun.jdi.request.EventRequestManager;

public class SmartStepEventDelegate implements DebugEventDelegate {

  /**
   * Checks run in order (synthetic, constructor, static initializer), each only when its project
   * property is "1", and the first match decides true.
   */
  public boolean smartStepThrough(DebugJavaProcess djp, Location loc) {
    boolean retval = false;
    Method suspendedMethod = loc.method();
    JBProject project = DebugJavaProcessTracker.findTracker(djp.virtualMachine()).getProject();
    if ("1".equals(DebugPropertyGroup.SMART_STEP_SKIP_SYNTHETICS.getValue(project))) {
      if (suspendedMethod.isSynthetic()) {
        retval = true;
      }
    }
    if (!retval && "1".equals(DebugPropertyGroup.SMART_STEP_SKIP_CONSTRUCTORS.getValue(project))) {
      if (suspendedMethod.isConstructor()) {
        retval = true;
      }
    }
    if (!retval && "1".equals(DebugPropertyGroup.SMART_STEP_SKIP_STATIC_INITIALIZERS.getValue(project))) {
      if (suspendedMethod.isStaticInitializer()) {
        retval = true;
      }
    }
    return retval;
  }
  
  public void handleDebugEvent(DebugJavaProcess djp, Event e) {
    EventRequestManager erm = djp.getEventRequestManager();
    // The triggering request is deleted first, and any further step issued below makes its own
    // request.
    erm.deleteEventRequest(e.request());
    Location initialLoc = djp.getSmartStepLocation();
    if (initialLoc == null) {
      return;
    }

    Location loc = djp.getSuspendedLocation();
    if (loc == null) {
      djp.setSmartStepLocation(null);
      return;
    }
    try {
      // Matching line number and source name mean the step has not left the starting line yet. If
      // the source name cannot be read, the exception skips this check and falls through to the
      // skip rules.
      if ((loc.lineNumber() == initialLoc.lineNumber()) &&
          (loc.sourceName().equals(initialLoc.sourceName()))) {
        djp.stepInto();
        return;
      }
    } catch (Exception ex) {}

    if (smartStepThrough(djp, loc)) {
      djp.stepOut();
      return;
    }
    djp.setSmartStepLocation(null);
  }

}
