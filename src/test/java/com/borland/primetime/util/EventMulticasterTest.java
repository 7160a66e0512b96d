/*
 * Checks EventMulticaster dispatch with two Hearer listeners, where the first one throws. The
 * second still records the event's text. The thrown exception is counted on the event's exception
 * chain and does not escape dispatch. After the second listener is removed, another dispatch adds
 * nothing.
 */
package com.borland.primetime.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.EventListener;

import org.junit.Test;

/**
 * An event reaches every listener; a listener's failure is kept on the event, not thrown.
 */
public class EventMulticasterTest {
  interface Hearer extends EventListener {
    void heard(String what);
  }

  static class Said extends DispatchableEvent {
    Said(Object source) {
      super(source);
    }

    /**
     * Casts each listener to Hearer, so only Hearer listeners can take Said events; the event's
     * source object serves as the message text.
     */
    public void dispatch(EventListener listener) {
      ((Hearer)listener).heard((String)getSource());
    }
  }

  @Test
  public void failingListenerDoesNotStopTheOthers() {
    final ArrayList heard = new ArrayList();
    EventMulticaster multicaster = new EventMulticaster();
    multicaster.add(new Hearer() {
      public void heard(String what) {
        throw new IllegalStateException(what);
      }
    });
    Hearer second = new Hearer() {
      public void heard(String what) {
        heard.add(what);
      }
    };
    multicaster.add(second);
    Said event = new Said("hello");
    multicaster.dispatch(event);
    assertEquals("[hello]", heard.toString());
    assertEquals(1, event.getExceptionChain().getExceptionCount());
    multicaster.remove(second);
    multicaster.dispatch(new Said("again"));
    assertEquals(1, heard.size());
  }
}
