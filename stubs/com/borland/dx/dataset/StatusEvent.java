/*
 * Stand-in for the maker's com.borland.dx.dataset.StatusEvent (not obtainable): a
 * progress message of a data set operation.
 */
package com.borland.dx.dataset;

import java.util.EventObject;

public class StatusEvent extends EventObject {
  String message;

  public StatusEvent(Object source, String message) {
    super(source);
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
