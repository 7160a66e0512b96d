/*
 * Stand-in for the maker's com.borland.dx.dataset.Load (not obtainable): the load
 * options of a query descriptor. This stand-in always loads all rows at once.
 */
package com.borland.dx.dataset;

public interface Load {
  public static final int ALL = 0;
  public static final int ASYNCHRONOUS = 1;
  public static final int AS_NEEDED = 2;
  public static final int UNCACHED = 4;
}
