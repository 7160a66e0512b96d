package com.borland.jbuilder.jot;

/**
 * Thrown when Java source cannot be parsed; unchecked, as the parser's log throws it from
 * methods that declare nothing.
 */
public class JotParseException extends RuntimeException {
  public JotParseException(String message) {
    super(message);
  }
}
