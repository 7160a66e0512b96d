/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.metadata.ColumnInfo (not available): one
 * column of a table as read from java.sql.DatabaseMetaData.getColumns.
 */
package com.borland.dbtools.jdbcx.metadata;

public class ColumnInfo implements GetDatabase {

  private TableInfo tableInfo;
  private String fieldName = "";
  private int sqlType;
  private int length;

  public ColumnInfo(TableInfo tableInfo) {
    this.tableInfo = tableInfo;
  }

  public String getFieldName() {
    return fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  /** A java.sql.Types code. */
  public int getSqlType() {
    return sqlType;
  }

  public void setSqlType(int sqlType) {
    this.sqlType = sqlType;
  }

  public int getLength() {
    return length;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public TableInfo getTableInfo() {
    return tableInfo;
  }

  public DatabaseInfo getDatabaseInfo() {
    return tableInfo == null ? null : tableInfo.getDatabaseInfo();
  }

  public String getTableAndFieldName() {
    return tableInfo == null ? fieldName : tableInfo.getTableName() + "." + fieldName;
  }

  public String getQualifiedCatalogSchemaTableAndFieldName() {
    if (tableInfo == null) {
      return fieldName;
    }
    String catalog = tableInfo.getCatalog();
    return (catalog.length() > 0 ? catalog + "." : "") + tableInfo.getQualifiedName() + "." + fieldName;
  }

  public String toString() {
    return fieldName;
  }
}
