/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.metadata.IndexInfo (not available): one index
 * of a table (DatabaseMetaData.getIndexInfo).
 */
package com.borland.dbtools.jdbcx.metadata;

public class IndexInfo extends FieldGroupInfo {

  private boolean unique;

  public IndexInfo(TableInfo tableInfo, String name, ColumnInfo[] fields, boolean unique) {
    super(tableInfo, name, fields);
    this.unique = unique;
  }

  public boolean getUnique() {
    return unique;
  }

  public IndexedColumn[] getIndexedColumns() {
    IndexedColumn[] result = new IndexedColumn[fields.length];
    for (int i = 0; i < fields.length; i++) {
      result[i] = new IndexedColumn(fields[i]);
    }
    return result;
  }
}
