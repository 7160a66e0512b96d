/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.metadata.ForeignKey (not available): the
 * columns of a table that refer to another (import) table (DatabaseMetaData.getImportedKeys).
 */
package com.borland.dbtools.jdbcx.metadata;

public class ForeignKey extends FieldGroupInfo {

  private TableInfo importTable;
  private ColumnInfo[] importTableFields;

  public ForeignKey(TableInfo tableInfo, String name, ColumnInfo[] fields, TableInfo importTable,
                    ColumnInfo[] importTableFields) {
    super(tableInfo, name, fields);
    this.importTable = importTable;
    this.importTableFields = importTableFields;
  }

  /** The columns of this table. */
  public ColumnInfo[] getForeignKeys() {
    return fields;
  }

  public TableInfo getImportTable() {
    return importTable;
  }

  /** The referred columns of the import table, parallel to getForeignKeys(). */
  public ColumnInfo[] getImportTableFields() {
    return importTableFields;
  }
}
