package com.borland.jbuilder.dmm;

/**
 * A row of columns: a parameter row or a data set.
 */
public interface RowDesc extends Description {
  public int getColumnCount();
  public ColumnDesc getColumn(String name);
  public ColumnDesc[] getColumns();
}
