package com.borland.primetime.util;

/**
 * Thrown by a listener or handler to refuse an operation that is about to happen
 * (closing a viewer, leaving a wizard page...).
 */
public class VetoException extends Exception {
  public VetoException() {
  }

  public VetoException(String message) {
    super(message);
  }
}
