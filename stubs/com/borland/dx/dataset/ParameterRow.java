/*
 * Stand-in for the maker's com.borland.dx.dataset.ParameterRow (not obtainable): one
 * row holding the values of the named parameters of a query (":name" in the SQL text).
 */
package com.borland.dx.dataset;

public class ParameterRow extends ReadWriteRow {

  public ParameterRow() {
  }

  public void setColumns(Column[] columns) {
    assignColumns(columns == null ? new Column[0] : (Column[])columns.clone());
  }

  public void addColumn(Column column) {
    Column[] c = new Column[columns.length + 1];
    System.arraycopy(columns, 0, c, 0, columns.length);
    c[columns.length] = column;
    assignColumns(c);
  }

  public Column addColumn(String columnName, int dataType) {
    Column c = new Column(columnName, null, dataType);
    addColumn(c);
    return c;
  }
}
