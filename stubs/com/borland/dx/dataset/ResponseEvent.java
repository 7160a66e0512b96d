/*
 * Stand-in for the maker's com.borland.dx.dataset.ResponseEvent (not obtainable): a
 * question asked during a long operation, answered by cancel(), ok() or ignoreAll().
 */
package com.borland.dx.dataset;

import java.util.EventObject;

public class ResponseEvent extends EventObject {
  public static final int CANCEL = 1;
  public static final int OK = 2;
  public static final int IGNORE_ALL = 3;

  String message;
  int code;
  int response = CANCEL;

  public ResponseEvent(Object source, int code, String message) {
    super(source);
    this.code = code;
    this.message = message;
  }

  public String getMessage() { return message; }
  public int getCode() { return code; }
  public int getResponse() { return response; }

  public void cancel() { response = CANCEL; }
  public void ok() { response = OK; }
  public void ignoreAll() { response = IGNORE_ALL; }
}
