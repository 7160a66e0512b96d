/*
 * Stand-in for the maker's com.borland.dx.dataset.ColumnDesigner (not obtainable): a
 * data set that lets the column designer replace a column while it is open.
 */
package com.borland.dx.dataset;

public interface ColumnDesigner {
  public void changeColumn(int ordinal, Column column);
}
