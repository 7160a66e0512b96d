package com.borland.jbuilder.jot.cls;

import java.io.IOException;

/**
 * A class file that cannot be read as one.
 */
public class ClsFileError extends IOException {
  public ClsFileError(String message) {
    super(message);
  }
}
