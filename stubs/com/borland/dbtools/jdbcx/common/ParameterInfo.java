/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.common.ParameterInfo (not available): a named
 * :parameter of a WHERE clause and the column it is compared with.
 */
package com.borland.dbtools.jdbcx.common;

public class ParameterInfo extends SqlColumnInfo {

  private String parameterName;

  public ParameterInfo(String column, SqlTableInfo sqlTableInfo, String parameterName) {
    super(column, null, sqlTableInfo, false);
    this.parameterName = parameterName;
  }

  public String getParameterName() {
    return parameterName;
  }

  public String toString() {
    return ":" + parameterName;
  }
}
