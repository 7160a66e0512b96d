package com.borland.primetime.util;

import java.util.ArrayList;

/**
 * The exceptions collected while one event was dispatched to its listeners, in order.
 */
public class ExceptionChain {
  private ArrayList exceptions = new ArrayList();

  public void append(Exception e) {
    exceptions.add(e);
  }

  public int getExceptionCount() {
    return exceptions.size();
  }

  public Exception getException(int index) {
    return (Exception)exceptions.get(index);
  }

  public String toString() {
    return exceptions.toString();
  }
}
