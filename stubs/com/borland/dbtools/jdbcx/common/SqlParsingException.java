/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.common.SqlParsingException (not available):
 * a SELECT statement that SqlTree cannot read, with the line and column (both from 0) of the fault.
 */
package com.borland.dbtools.jdbcx.common;

public class SqlParsingException extends Exception {

  private String sqlStatement;
  private int line;
  private int col;

  public SqlParsingException(String message, String sqlStatement, int offset) {
    super(message);
    this.sqlStatement = sqlStatement;
    if (offset < 0 || sqlStatement == null) {
      line = -1;
      col = -1;
    }
    else {
      int start = 0;
      for (int i = 0; i < offset && i < sqlStatement.length(); i++) {
        if (sqlStatement.charAt(i) == '\n') {
          line++;
          start = i + 1;
        }
      }
      col = offset - start;
    }
  }

  public int getLine() {
    return line;
  }

  public int getCol() {
    return col;
  }

  public String getSqlStatement() {
    return sqlStatement;
  }
}
