package com.borland.primetime.vfs;

/**
 * Thrown when a string cannot be read as an Url.
 */
public class InvalidUrlException extends VFSException {
  public InvalidUrlException() {
  }

  public InvalidUrlException(String message) {
    super(message);
  }
}
