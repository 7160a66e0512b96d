/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.common.GroupByInfo (not available): one entry
 * of a GROUP BY clause.
 */
package com.borland.dbtools.jdbcx.common;

public class GroupByInfo {

  private SqlColumnInfo column;

  public GroupByInfo(SqlColumnInfo column) {
    this.column = column;
  }

  public SqlColumnInfo getColumn() {
    return column;
  }

  public String toString() {
    return column.toSql();
  }
}
