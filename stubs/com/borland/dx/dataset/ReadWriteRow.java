/*
 * Stand-in for the maker's com.borland.dx.dataset.ReadWriteRow (not obtainable): a
 * row whose values can be set; values are converted to the column's data type.
 */
package com.borland.dx.dataset;

public class ReadWriteRow extends ReadRow {

  public void setObject(int ordinal, Object value) {
    Column c = getColumn(ordinal);
    values[ordinal] = Variant.convert(value, c.getDataType());
    rowChanged(ordinal);
  }

  public void setObject(String columnName, Object value) {
    setObject(ordinalOf(columnName), value);
  }

  public void setString(String columnName, String value) {
    setObject(columnName, value);
  }

  public void setInt(String columnName, int value) {
    setObject(columnName, Integer.valueOf(value));
  }

  /** Hook for data sets, which mark the current row edited. */
  void rowChanged(int ordinal) {
  }
}
