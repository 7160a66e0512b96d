package com.borland.primetime.util;

/**
 * Thrown when a condition the code relies on does not hold.
 */
public class AssertionException extends RuntimeException {
  public AssertionException() {
  }

  public AssertionException(String message) {
    super(message);
  }
}
