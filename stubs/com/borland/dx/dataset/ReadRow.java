/*
 * Stand-in for the maker's com.borland.dx.dataset.ReadRow (not obtainable): a row of
 * values described by an array of Columns, read by column name or position.
 */
package com.borland.dx.dataset;

public class ReadRow {
  Column[] columns = new Column[0];
  Object[] values = new Object[0];

  public int getColumnCount() {
    return columns.length;
  }

  public Column getColumn(int ordinal) {
    if (ordinal < 0 || ordinal >= columns.length)
      throw new DataSetException("No column at position " + ordinal);
    return columns[ordinal];
  }

  /** The column of that name (case ignored), or null when the row has none. */
  public Column getColumn(String columnName) {
    // Returns null for a name the row lacks, as hasColumn does, unlike DataExpress, where
    // getColumn(String) throws a DataSetException for a column that is not there.
    return hasColumn(columnName);
  }

  public Column hasColumn(String columnName) {
    if (columnName == null)
      return null;
    for (int i = 0; i < columns.length; i++)
      if (columnName.equalsIgnoreCase(columns[i].getColumnName()))
        return columns[i];
    return null;
  }

  public Column[] getColumns() {
    return (Column[])columns.clone();
  }

  public String[] getColumnNames(int count) {
    String[] names = new String[Math.min(count, columns.length)];
    for (int i = 0; i < names.length; i++)
      names[i] = columns[i].getColumnName();
    return names;
  }

  int ordinalOf(String columnName) {
    Column c = hasColumn(columnName);
    if (c == null)
      throw new DataSetException("No column " + columnName);
    return indexOf(c);
  }

  int indexOf(Column c) {
    for (int i = 0; i < columns.length; i++)
      if (columns[i] == c)
        return i;
    return -1;
  }

  /** Sets the columns; values of columns kept by identity stay, new ones start null. */
  void assignColumns(Column[] newColumns) {
    Object[] newValues = new Object[newColumns.length];
    for (int i = 0; i < newColumns.length; i++) {
      int old = indexOf(newColumns[i]);
      if (old >= 0 && old < values.length)
        newValues[i] = values[old];
      newColumns[i].ordinal = i;
    }
    for (int i = 0; i < columns.length; i++) {
      boolean kept = false;
      for (int j = 0; j < newColumns.length; j++)
        kept |= newColumns[j] == columns[i];
      if (!kept)
        columns[i].ordinal = -1;
    }
    columns = newColumns;
    values = newValues;
  }

  public Object getObject(int ordinal) {
    getColumn(ordinal);
    return ordinal < values.length ? values[ordinal] : null;
  }

  public Object getObject(String columnName) {
    return getObject(ordinalOf(columnName));
  }

  public String getString(int ordinal) {
    Object o = getObject(ordinal);
    return o == null ? null : o.toString();
  }

  public String getString(String columnName) {
    return getString(ordinalOf(columnName));
  }

  public int getInt(String columnName) {
    Object o = getObject(columnName);
    return o == null ? 0 : ((Number)Variant.convert(o, Variant.INT)).intValue();
  }

  public boolean isNull(int ordinal) {
    return getObject(ordinal) == null;
  }

  public boolean isNull(String columnName) {
    return getObject(columnName) == null;
  }
}
