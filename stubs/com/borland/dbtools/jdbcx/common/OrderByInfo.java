/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.common.OrderByInfo (not available): one entry
 * of an ORDER BY clause and its direction.
 */
package com.borland.dbtools.jdbcx.common;

public class OrderByInfo {

  private SqlColumnInfo column;
  private boolean descending;

  public OrderByInfo(SqlColumnInfo column, boolean descending) {
    this.column = column;
    this.descending = descending;
  }

  public SqlColumnInfo getColumn() {
    return column;
  }

  public boolean isDescending() {
    return descending;
  }

  public void setDescending(boolean descending) {
    this.descending = descending;
  }

  public String toString() {
    return descending ? column.toSql() + " DESC" : column.toSql();
  }
}
