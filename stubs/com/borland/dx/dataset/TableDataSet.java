/*
 * Stand-in for the maker's com.borland.dx.dataset.TableDataSet (not obtainable): a
 * StorageDataSet whose rows are entered by the program and kept while it is closed.
 */
package com.borland.dx.dataset;

public class TableDataSet extends StorageDataSet {

  public TableDataSet() {
  }

  public boolean close() {
    return close(true);
  }
}
