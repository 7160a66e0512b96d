/*
 * Stand-in for the maker's com.borland.dx.dataset.ResponseListener (not obtainable).
 */
package com.borland.dx.dataset;

import java.util.EventListener;

public interface ResponseListener extends EventListener {
  public void response(ResponseEvent event);
}
