package com.borland.jbuilder.dmm;

/**
 * One column of a row.
 */
public interface ColumnDesc extends Description {
  public String getColumnName();
  public int getDataType();
  public int getParameterType();
}
