/*
 * Stand-in for the maker's com.borland.dx.dataset.StorageDataSet (not obtainable): a
 * data set that holds its rows in memory. Subclasses provide the rows on open (provideData);
 * the sort descriptor orders them. A persistent Store is not available: restructure() fails.
 */
package com.borland.dx.dataset;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StorageDataSet extends DataSet implements ColumnDesigner {
  List rows = new ArrayList();
  int current = -1;
  boolean open;
  boolean cancel;
  Store store;

  public boolean open() {
    if (open)
      return false;
    cancel = false;
    rows.clear();
    provideData();
    open = true;
    sortRows();
    goToRow(0);
    return true;
  }

  public boolean close() {
    return closeRows();
  }

  boolean closeRows() {
    if (!open)
      return false;
    open = false;
    return true;
  }

  public boolean isOpen() {
    return open;
  }

  public void refresh() {
    if (open) {
      close();
      open();
    }
  }

  /** Fills the rows when the data set opens; an in-memory data set keeps what it has. */
  protected void provideData() {
    rows.addAll(kept);
    kept.clear();
  }

  // rows kept across close() for a data set without a provider
  List kept = new ArrayList();

  /** Adds one row of values (in column order) while the data set is being provided. */
  protected void addRow(Object[] rowValues) {
    Object[] r = new Object[columns.length];
    for (int i = 0; i < r.length && i < rowValues.length; i++)
      r[i] = Variant.convert(rowValues[i], columns[i].getDataType());
    rows.add(r);
  }

  void sortRows() {
    final SortDescriptor s = sort;
    if (s == null || s.keyCount() == 0)
      return;
    final int[] ords = new int[s.keyCount()];
    for (int i = 0; i < ords.length; i++)
      ords[i] = ordinalOf(s.getKeys()[i]);
    final Collator collator = Collator.getInstance();
    collator.setStrength(s.isCaseInsensitive() ? Collator.SECONDARY : Collator.TERTIARY);
    Collections.sort(rows, new Comparator() {
      public int compare(Object a, Object b) {
        for (int i = 0; i < ords.length; i++) {
          Object x = ((Object[])a)[ords[i]], y = ((Object[])b)[ords[i]];
          int c;
          if (x == null || y == null)
            c = (x == null ? 0 : 1) - (y == null ? 0 : 1);
          else if (x instanceof String)
            c = collator.compare(x, y);
          else
            c = ((Comparable)x).compareTo(y);
          if (s.isDescending(i))
            c = -c;
          if (c != 0)
            return c;
        }
        return 0;
      }
    });
  }

  public void setSort(SortDescriptor sort) {
    super.setSort(sort);
    if (open) {
      sortRows();
      goToRow(0);
    }
  }

  public int getRowCount() {
    return rows.size();
  }

  public int getRow() {
    return current;
  }

  public boolean goToRow(int row) {
    if (row < 0 || row >= rows.size()) {
      if (rows.isEmpty()) {
        current = -1;
        values = new Object[columns.length];
      }
      return false;
    }
    current = row;
    values = (Object[])rows.get(row);
    return true;
  }

  public void insertRow(boolean before) {
    checkOpen();
    if (!enableInsert || !editable)
      throw new DataSetException("Inserting is not enabled");
    Object[] r = new Object[columns.length];
    for (int i = 0; i < r.length; i++)
      r[i] = columns[i].getDefault();
    int at = current < 0 ? 0 : (before ? current : current + 1);
    rows.add(at, r);
    goToRow(at);
  }

  /**
   * Empty in this stub, because setObject writes straight into the row array that goToRow made
   * current, so there is never a pending edit to save; in DataExpress, post() saves the edits of
   * the current row into the data set.
   */
  public void post() {
  }

  public void deleteRow() {
    checkOpen();
    if (!enableDelete || current < 0)
      throw new DataSetException("Deleting is not enabled");
    rows.remove(current);
    if (!goToRow(current))
      goToRow(rows.size() - 1);
  }

  public void deleteAllRows() {
    rows.clear();
    kept.clear();
    goToRow(0);
  }

  void rowChanged(int ordinal) {
    if (open && !enableUpdate)
      throw new DataSetException("Updating is not enabled");
  }

  void checkOpen() {
    if (!open)
      open();
  }

  /** Replaces the columns; rows of an open data set keep the values of kept columns. */
  public void setColumns(Column[] newColumns) {
    Column[] oldColumns = columns;
    Column[] c = newColumns == null ? new Column[0] : (Column[])newColumns.clone();
    List oldRows = new ArrayList(rows);
    assignColumns(c);
    rows.clear();
    for (int r = 0; r < oldRows.size(); r++) {
      Object[] old = (Object[])oldRows.get(r);
      Object[] row = new Object[c.length];
      for (int i = 0; i < c.length; i++)
        for (int j = 0; j < oldColumns.length; j++)
          if (oldColumns[j] == c[i] && j < old.length)
            row[i] = old[j];
      rows.add(row);
    }
    goToRow(Math.max(0, current));
  }

  public void addColumn(Column column) {
    Column[] c = new Column[columns.length + 1];
    System.arraycopy(columns, 0, c, 0, columns.length);
    c[columns.length] = column;
    setColumns(c);
  }

  public Column addColumn(String columnName, int dataType) {
    Column c = new Column(columnName, null, dataType);
    addColumn(c);
    return c;
  }

  public void changeColumn(int ordinal, Column column) {
    Column[] c = (Column[])columns.clone();
    if (ordinal < 0 || ordinal >= c.length)
      throw new DataSetException("No column at position " + ordinal);
    c[ordinal] = column;
    List oldRows = new ArrayList(rows);
    Column[] oldColumns = columns;
    assignColumns(c);
    rows.clear();
    for (int r = 0; r < oldRows.size(); r++) {
      Object[] row = (Object[])((Object[])oldRows.get(r)).clone();
      if (oldColumns[ordinal] != column && ordinal < row.length) {
        try {
          row[ordinal] = Variant.convert(row[ordinal], column.getDataType());
        }
        catch (RuntimeException ex) {
          row[ordinal] = null;
        }
      }
      rows.add(row);
    }
    goToRow(Math.max(0, current));
  }

  public StorageDataSet getStorageDataSet() {
    return this;
  }

  public Store getStore() {
    return store;
  }

  public void setStore(Store store) {
    this.store = store;
  }

  /** Rewrites the persisted table to the current columns; needs a Store. */
  public void restructure() {
    if (store == null)
      throw new DataSetException("The data set has no store to restructure");
    // With a store set, this stub only sends a status message and checks the cancel flag, and
    // nothing is rewritten, unlike DataExpress, where restructure() changes the stored table to
    // the data set's new column structure.
    fireStatus("Restructuring " + getTableName());
    if (cancel)
      throw new DataSetException("Restructure cancelled");
  }

  public void cancelOperation() {
    cancel = true;
  }

  public boolean close(boolean keep) {
    if (keep) {
      kept.clear();
      kept.addAll(rows);
    }
    return closeRows();
  }
}
