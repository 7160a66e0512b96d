/*
 * Stand-in for the maker's com.borland.dx.sql.metadata.DataSetAnalyzer (not
 * obtainable): the columns a data set has (or gets when opened).
 */
package com.borland.dx.sql.metadata;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

public class DataSetAnalyzer {
  DataSet dataSet;
  boolean opened;

  DataSetAnalyzer(DataSet dataSet) {
    this.dataSet = dataSet;
  }

  void analyze() {
    if (!dataSet.isOpen() && dataSet.getColumnCount() == 0)
      opened = dataSet.open();
  }

  public int getColumnCount() {
    analyze();
    return dataSet.getColumnCount();
  }

  public Column getColumn(int ordinal) {
    analyze();
    return dataSet.getColumn(ordinal);
  }

  /** Closes the data set if the analyzer opened it. */
  public void close() {
    if (opened)
      dataSet.close();
    opened = false;
  }
}
