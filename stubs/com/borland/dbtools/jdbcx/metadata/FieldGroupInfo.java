/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.metadata.FieldGroupInfo (not available): a
 * named group of columns of one table (primary key, index, foreign key).
 */
package com.borland.dbtools.jdbcx.metadata;

public class FieldGroupInfo implements GetDatabase {

  protected TableInfo tableInfo;
  protected String name;
  protected ColumnInfo[] fields;

  public FieldGroupInfo(TableInfo tableInfo, String name, ColumnInfo[] fields) {
    this.tableInfo = tableInfo;
    this.name = name;
    this.fields = fields;
  }

  public ColumnInfo[] getFieldsArray() {
    return fields;
  }

  public TableInfo getTableInfo() {
    return tableInfo;
  }

  public DatabaseInfo getDatabaseInfo() {
    return tableInfo.getDatabaseInfo();
  }

  public String toString() {
    return name;
  }
}
