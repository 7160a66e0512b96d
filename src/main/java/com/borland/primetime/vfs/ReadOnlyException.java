package com.borland.primetime.vfs;

/**
 * Thrown when writing to a read-only file or buffer.
 */
public class ReadOnlyException extends VFSException {
  public ReadOnlyException() {
  }

  public ReadOnlyException(String message) {
    super(message);
  }
}
