/*
 * Lets an object attached to a JDI event request handle the events that request produces.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;

public interface DebugEventDelegate {
  /**
   * Property key under which a request's handler is stored, for example by
   * ClassBreakpointTreeNode.connect.
   */
  public static final Class KEY = DebugEventDelegate.class;

  void handleDebugEvent(DebugJavaProcess djp, Event event);
}
