/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.common.SqlTableInfo (not available): a table
 * named in the FROM clause of a SELECT (catalog, schema, table, range variable).
 */
package com.borland.dbtools.jdbcx.common;

import com.borland.dbtools.jdbcx.metadata.TableInfo;

public class SqlTableInfo {

  private String catalog;
  private String schema;
  private String table;
  private String range;

  public SqlTableInfo(TableInfo tableInfo) {
    this(tableInfo.getCatalog(), tableInfo.getSchema(), tableInfo.getTableName(), "");
  }

  public SqlTableInfo(String catalog, String schema, String table, String range) {
    this.catalog = catalog == null ? "" : catalog;
    this.schema = schema == null ? "" : schema;
    this.table = table == null ? "" : table;
    this.range = range == null ? "" : range;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getSchema() {
    return schema;
  }

  public String getTable() {
    return table;
  }

  public String getRange() {
    return range;
  }

  public void setRange(String range) {
    this.range = range == null ? "" : range;
  }

  /** The name columns are qualified with: the range variable when there is one, else the table. */
  public String getReference() {
    return range.length() > 0 ? range : table;
  }

  private static boolean same(String a, String b) {
    return a.length() == 0 || b.length() == 0 || a.equalsIgnoreCase(b);
  }

  public boolean equalsIgnoreRange(SqlTableInfo other) {
    return other != null && table.equalsIgnoreCase(other.table) && same(schema, other.schema) &&
        same(catalog, other.catalog);
  }

  /** Against a TableInfo the names are compared; against a SqlTableInfo the range as well. */
  public boolean equals(Object o) {
    if (o instanceof TableInfo) {
      TableInfo ti = (TableInfo) o;
      return table.equalsIgnoreCase(ti.getTableName()) && same(schema, ti.getSchema()) &&
          same(catalog, ti.getCatalog());
    }
    if (o instanceof SqlTableInfo) {
      return equalsIgnoreRange((SqlTableInfo) o) && range.equalsIgnoreCase(((SqlTableInfo) o).range);
    }
    return false;
  }

  public int hashCode() {
    return table.toUpperCase().hashCode();
  }

  /** The FROM clause entry. */
  public String toString() {
    String name = schema.length() > 0 ? schema + "." + table : table;
    return range.length() > 0 ? name + " " + range : name;
  }
}
