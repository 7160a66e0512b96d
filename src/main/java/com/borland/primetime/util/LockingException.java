/*
 * Unchecked exception signalling a lock call made in a disallowed state.
 */
package com.borland.primetime.util;

public class LockingException extends RuntimeException {
  public LockingException(String s) {
    super(s);
  }

  public LockingException() {}
}
