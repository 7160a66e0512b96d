/*
 * Stand-in for the maker's com.borland.dx.dataset.StatusListener (not obtainable).
 */
package com.borland.dx.dataset;

import java.util.EventListener;

public interface StatusListener extends EventListener {
  public void statusMessage(StatusEvent event);
}
