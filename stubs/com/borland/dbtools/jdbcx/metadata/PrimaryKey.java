/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.metadata.PrimaryKey (not available): the
 * primary key columns of a table (DatabaseMetaData.getPrimaryKeys), in key order.
 */
package com.borland.dbtools.jdbcx.metadata;

public class PrimaryKey extends FieldGroupInfo {

  public PrimaryKey(TableInfo tableInfo, String name, ColumnInfo[] fields) {
    super(tableInfo, name, fields);
  }

  public ColumnInfo[] getPrimaryKeyFields() {
    return fields;
  }
}
