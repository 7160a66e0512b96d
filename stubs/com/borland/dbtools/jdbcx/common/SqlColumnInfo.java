/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.common.SqlColumnInfo (not available): one
 * entry of a SELECT list: a table column, an aggregate over one, or another expression.
 */
package com.borland.dbtools.jdbcx.common;

public class SqlColumnInfo {

  private String expression;
  private String alias;
  private SqlTableInfo sqlTableInfo;
  private boolean calculated;
  private String aggregate;

  /** A column (calculated false) or an expression taken as it is (calculated true). */
  public SqlColumnInfo(String expression, String alias, SqlTableInfo sqlTableInfo, boolean calculated) {
    this.expression = expression;
    this.alias = alias;
    this.sqlTableInfo = sqlTableInfo == null ? new SqlTableInfo("", "", "", "") : sqlTableInfo;
    this.calculated = calculated;
  }

  /**
   * An aggregate function over a column when isAggregate, e.g. ("SUM", "SAL", true, emp, "SUM_SAL")
   * for SUM(EMP.SAL) AS SUM_SAL; else the plain column with an alias.
   */
  public SqlColumnInfo(String function, String column, boolean isAggregate, SqlTableInfo sqlTableInfo,
                       String alias) {
    this(column, alias, sqlTableInfo, isAggregate);
    if (isAggregate) {
      aggregate = function;
    }
  }

  /** The column name, or the whole expression of a calculated entry. */
  public String getColumnExpression() {
    return aggregate != null ? aggregate + "(" + expression + ")" : expression;
  }

  public SqlTableInfo getSqlTableInfo() {
    return sqlTableInfo;
  }

  public boolean isCalculatedField() {
    return calculated;
  }

  /** The column or expression as written in SQL, without the alias. */
  public String toSql() {
    if (calculated && aggregate == null) {
      return expression;
    }
    String column = expression;
    if (!expression.equals("*") && sqlTableInfo.getTable().length() > 0) {
      column = sqlTableInfo.getReference() + "." + expression;
    }
    return aggregate != null ? aggregate + "(" + column + ")" : column;
  }

  public boolean equals(Object o) {
    if (!(o instanceof SqlColumnInfo)) {
      return false;
    }
    SqlColumnInfo other = (SqlColumnInfo) o;
    return calculated == other.calculated && getColumnExpression().equalsIgnoreCase(other.getColumnExpression()) &&
        sqlTableInfo.equals(other.sqlTableInfo) &&
        (alias == null ? other.alias == null : alias.equalsIgnoreCase(String.valueOf(other.alias)));
  }

  public int hashCode() {
    return getColumnExpression().toUpperCase().hashCode();
  }

  public String toString() {
    return alias != null && alias.length() > 0 ? toSql() + " AS " + alias : toSql();
  }
}
