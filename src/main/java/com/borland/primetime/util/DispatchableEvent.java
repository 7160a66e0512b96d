package com.borland.primetime.util;

import java.util.EventListener;
import java.util.EventObject;

/**
 * The base class for custom event classes that dispatch themselves
 * to an EventListener.
 */
public abstract class DispatchableEvent extends EventObject {
  private ExceptionChain exceptionChain;

  /**
   * Delivers this event to the given listener.
   */
  public abstract void dispatch(EventListener listener);

  protected String paramString() {
    return "";
  }

  public String toString() {
    String fullName = getClass().getName();
    // Drops the package: a.b.FooEvent prints as FooEvent[...]; a nested class keeps its
    // Outer$Inner form.
    String className = fullName.substring(fullName.lastIndexOf('.') + 1);
    return className + "[" + paramString() + "]";
  }

  /**
   * Null until the first appendException call, which creates the chain.
   */
  public ExceptionChain getExceptionChain() {
    return exceptionChain;
  }

  /**
   * Records an exception that occurred while this event was handled.
   */
  public void appendException(Exception e) {
    if (exceptionChain == null) {
      exceptionChain = new ExceptionChain();
    }
    exceptionChain.append(e);
  }

  public DispatchableEvent(Object source) {
    super(source);
  }
}
