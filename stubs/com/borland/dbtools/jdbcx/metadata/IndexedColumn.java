/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.metadata.IndexedColumn (not available): one
 * column of an index.
 */
package com.borland.dbtools.jdbcx.metadata;

public class IndexedColumn {

  private ColumnInfo field;

  public IndexedColumn(ColumnInfo field) {
    this.field = field;
  }

  public ColumnInfo getField() {
    return field;
  }
}
