package com.borland.primetime.util;

import java.util.ArrayList;
import java.util.EventListener;

/**
 * A list of listeners that a DispatchableEvent is delivered to. A listener that throws does not
 * stop the others: the exception is appended to the event's exception chain.
 */
public class EventMulticaster {
  private ArrayList listeners = new ArrayList();

  public synchronized void add(EventListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public synchronized void remove(EventListener listener) {
    listeners.remove(listener);
  }

  public synchronized boolean isEmpty() {
    return listeners.isEmpty();
  }

  public void dispatch(DispatchableEvent event) {
    Object[] current;
    synchronized (this) {
      current = listeners.toArray();
    }
    for (int i = 0; i < current.length; i++) {
      try {
        event.dispatch((EventListener)current[i]);
      }
      catch (Exception ex) {
        event.appendException(ex);
      }
    }
  }
}
