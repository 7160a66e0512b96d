package com.borland.primetime.node;

/**
 * Thrown when a node would be added to a Project that already holds a node for the same Url.
 */
public class DuplicateNodeException extends Exception {
  public DuplicateNodeException() {
  }

  public DuplicateNodeException(String message) {
    super(message);
  }
}
