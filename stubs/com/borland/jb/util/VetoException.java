// Stand-in for the outside library class com.borland.jb.util.VetoException, with the members the
// IDE calls: a listener throws it to refuse a change.
package com.borland.jb.util;

public class VetoException extends Exception {
  public VetoException(String message) {
    super(message);
  }
}
