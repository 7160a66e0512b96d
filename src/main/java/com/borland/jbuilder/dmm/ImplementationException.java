package com.borland.jbuilder.dmm;

/**
 * An error of the data module model's implementation; unchecked.
 */
public class ImplementationException extends RuntimeException {

  public ImplementationException() {
    super();
  }

  public ImplementationException(String message) {
    super(message);
  }

  public ImplementationException(Throwable cause) {
    super(cause == null ? null : cause.toString(), cause);
  }
}
