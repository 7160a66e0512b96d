package com.borland.primetime.vfs;

import java.io.IOException;

/**
 * A failure of a virtual file system operation.
 */
public class VFSException extends IOException {
  public VFSException() {
  }

  public VFSException(String message) {
    super(message);
  }
}
