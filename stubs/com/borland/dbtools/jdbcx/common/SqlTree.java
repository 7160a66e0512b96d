/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.common.SqlTree (not available): reads one
 * SELECT statement (SELECT [DISTINCT] list FROM tables [WHERE] [GROUP BY] [HAVING] [ORDER BY]) into
 * columns, tables and clauses, lets them be edited, and writes the statement back. A statement
 * that was read and not edited since is given back exactly as it was written.
 */
package com.borland.dbtools.jdbcx.common;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.sql.dataset.Database;

import java.util.Arrays;
import java.util.Vector;

public class SqlTree {

  private static final String[] CLAUSES = {"SELECT", "FROM", "WHERE", "GROUP", "HAVING", "ORDER"};
  private static final String[] AGGREGATES = {"SUM", "AVG", "COUNT", "MIN", "MAX"};

  private Database database;
  private boolean distinct;
  private Vector columns = new Vector();
  private Vector tables = new Vector();
  private String where = "";
  private Vector groupBy = new Vector();
  private String having = "";
  private Vector orderBy = new Vector();
  /** The statement as last read; given back while nothing has been edited. */
  private String givenSql;

  public SqlTree() {
  }

  public void setDatabase(Database database) {
    this.database = database;
  }

  // ---- reading ----

  static class Token {
    final String text;
    final int start;
    final int end;
    final char kind; // i = identifier, n = number, s = string, p = :parameter, o = other

    Token(String text, int start, int end, char kind) {
      this.text = text;
      this.start = start;
      this.end = end;
      this.kind = kind;
    }

    boolean is(String word) {
      return kind == 'i' && text.equalsIgnoreCase(word);
    }

    String name() {
      return text.length() > 1 && text.startsWith("\"") ? text.substring(1, text.length() - 1) : text;
    }
  }

  static Vector tokenize(String sql) throws SqlParsingException {
    Vector tokens = new Vector();
    int i = 0;
    int n = sql.length();
    while (i < n) {
      char c = sql.charAt(i);
      int start = i;
      if (Character.isWhitespace(c)) {
        i++;
        continue;
      }
      if (c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
        while (i < n && sql.charAt(i) != '\n') {
          i++;
        }
        continue;
      }
      char kind;
      if (Character.isLetter(c) || c == '_' || c == '$') {
        while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || sql.charAt(i) == '_' || sql.charAt(i) == '$')) {
          i++;
        }
        kind = 'i';
      }
      else if (Character.isDigit(c)) {
        while (i < n && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.')) {
          i++;
        }
        kind = 'n';
      }
      else if (c == '\'' || c == '"') {
        i++;
        while (i < n && sql.charAt(i) != c) {
          i++;
        }
        if (i >= n) {
          throw new SqlParsingException("Unterminated " + (c == '"' ? "name" : "string"), sql, start);
        }
        i++;
        kind = c == '"' ? 'i' : 's';
      }
      else if (c == ':' && i + 1 < n && (Character.isLetter(sql.charAt(i + 1)) || sql.charAt(i + 1) == '_')) {
        i++;
        while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || sql.charAt(i) == '_')) {
          i++;
        }
        kind = 'p';
      }
      else {
        i++;
        if (i < n && "<>!|".indexOf(c) != -1 && "=>|".indexOf(sql.charAt(i)) != -1) {
          i++;
        }
        kind = 'o';
      }
      tokens.addElement(new Token(sql.substring(start, i), start, i, kind));
    }
    return tokens;
  }

  private static Token tok(Vector tokens, int i) {
    return i >= 0 && i < tokens.size() ? (Token) tokens.elementAt(i) : null;
  }

  /** Splits tokens [from, to) at the commas outside parentheses. */
  private static Vector splitList(Vector tokens, int from, int to) {
    Vector items = new Vector();
    int depth = 0;
    int start = from;
    for (int i = from; i < to; i++) {
      String t = tok(tokens, i).text;
      if (t.equals("(")) {
        depth++;
      }
      else if (t.equals(")")) {
        depth--;
      }
      else if (t.equals(",") && depth == 0) {
        items.addElement(new int[] {start, i});
        start = i + 1;
      }
    }
    items.addElement(new int[] {start, to});
    return items;
  }

  /** Reads identifier ('.' identifier)* from token i; returns the names or null. */
  private static Vector nameChain(Vector tokens, int from, int to) {
    Vector names = new Vector();
    int i = from;
    while (i < to) {
      Token t = tok(tokens, i);
      if (t.kind != 'i') {
        return null;
      }
      names.addElement(t.name());
      i++;
      if (i == to) {
        return names;
      }
      if (!tok(tokens, i).text.equals(".")) {
        return null;
      }
      i++;
    }
    return null;
  }

  private SqlTableInfo findTable(String qualifier) {
    if (qualifier == null) {
      return tables.size() == 1 ? (SqlTableInfo) tables.elementAt(0) : new SqlTableInfo("", "", "", "");
    }
    for (int i = 0; i < tables.size(); i++) {
      SqlTableInfo sti = (SqlTableInfo) tables.elementAt(i);
      if (sti.getRange().equalsIgnoreCase(qualifier)) {
        return sti;
      }
    }
    for (int i = 0; i < tables.size(); i++) {
      SqlTableInfo sti = (SqlTableInfo) tables.elementAt(i);
      if (sti.getTable().equalsIgnoreCase(qualifier)) {
        return sti;
      }
    }
    return new SqlTableInfo("", "", qualifier, "");
  }

  /** A column, an aggregate over a column, or an expression kept as written. */
  private SqlColumnInfo readColumn(String sql, Vector tokens, int from, int to, String alias) {
    Vector chain = nameChain(tokens, from, to);
    if (chain != null && chain.size() <= 4) {
      String column = (String) chain.lastElement();
      String qualifier = chain.size() > 1 ? (String) chain.elementAt(chain.size() - 2) : null;
      return new SqlColumnInfo(column, alias, findTable(qualifier), false);
    }
    if (to - from == 1 && tok(tokens, from).text.equals("*")) {
      return new SqlColumnInfo("*", alias, new SqlTableInfo("", "", "", ""), false);
    }
    Token first = tok(tokens, from);
    if (to - from >= 4 && first.kind == 'i' && Arrays.asList(AGGREGATES).contains(first.text.toUpperCase()) &&
        tok(tokens, from + 1).text.equals("(") && tok(tokens, to - 1).text.equals(")")) {
      Vector inner = nameChain(tokens, from + 2, to - 1);
      if (inner != null) {
        String column = (String) inner.lastElement();
        String qualifier = inner.size() > 1 ? (String) inner.elementAt(inner.size() - 2) : null;
        return new SqlColumnInfo(first.text.toUpperCase(), column, true, findTable(qualifier), alias);
      }
    }
    return new SqlColumnInfo(sql.substring(first.start, tok(tokens, to - 1).end), alias,
                             new SqlTableInfo("", "", "", ""), true);
  }

  /**
   * Reads the statement into this tree; the tree is left as it was when the statement cannot be
   * read.
   */
  public void parseSql(String sql, Database db) throws SqlParsingException {
    database = db;
    if (sql == null || sql.trim().length() == 0) {
      removeSqlStatement();
      return;
    }
    Vector tokens = tokenize(sql);
    if (tokens.size() == 0 || !tok(tokens, 0).is("SELECT")) {
      throw new SqlParsingException("SELECT expected", sql, tokens.size() == 0 ? 0 : tok(tokens, 0).start);
    }
    // Clause starts at depth 0.
    int[] starts = new int[CLAUSES.length];
    Arrays.fill(starts, -1);
    int depth = 0;
    int last = -1;
    for (int i = 0; i < tokens.size(); i++) {
      Token t = tok(tokens, i);
      if (t.text.equals("(")) {
        depth++;
      }
      else if (t.text.equals(")")) {
        depth--;
      }
      else if (depth == 0 && t.kind == 'i') {
        for (int c = 0; c < CLAUSES.length; c++) {
          if (t.is(CLAUSES[c]) && (c < 3 || c == 4 || (tok(tokens, i + 1) != null && tok(tokens, i + 1).is("BY")))) {
            if (starts[c] != -1 || c < last) {
              throw new SqlParsingException(CLAUSES[c] + " out of place", sql, t.start);
            }
            starts[c] = i;
            last = c;
          }
        }
      }
    }
    if (depth != 0) {
      throw new SqlParsingException("Unbalanced parentheses", sql, sql.length());
    }
    if (starts[1] == -1) {
      throw new SqlParsingException("FROM expected", sql, sql.length());
    }
    int[] ends = new int[CLAUSES.length];
    for (int c = 0; c < CLAUSES.length; c++) {
      ends[c] = tokens.size();
      for (int d = c + 1; d < CLAUSES.length; d++) {
        if (starts[d] != -1) {
          ends[c] = starts[d];
          break;
        }
      }
    }

    Vector newTables = new Vector();
    Vector fromItems = splitList(tokens, starts[1] + 1, ends[1]);
    for (int k = 0; k < fromItems.size(); k++) {
      int[] item = (int[]) fromItems.elementAt(k);
      int to = item[1];
      String range = "";
      for (int i = item[0]; i < to; i++) {
        if (tok(tokens, i).is("JOIN") || tok(tokens, i).is("ON")) {
          throw new SqlParsingException("JOIN is not supported; list the tables and join them in WHERE",
                                        sql, tok(tokens, i).start);
        }
      }
      if (to - item[0] >= 2 && tok(tokens, to - 1).kind == 'i' && !tok(tokens, to - 2).text.equals(".")) {
        range = tok(tokens, to - 1).name();
        to--;
        if (to - item[0] >= 2 && tok(tokens, to - 1).is("AS")) {
          to--;
        }
      }
      Vector chain = item[0] < to ? nameChain(tokens, item[0], to) : null;
      if (chain == null || chain.size() > 3) {
        Token bad = tok(tokens, item[0] < tokens.size() ? item[0] : tokens.size() - 1);
        throw new SqlParsingException("Table name expected", sql, item[0] < to ? bad.start : sql.length());
      }
      String table = (String) chain.lastElement();
      String schema = chain.size() > 1 ? (String) chain.elementAt(chain.size() - 2) : "";
      String catalog = chain.size() > 2 ? (String) chain.elementAt(0) : "";
      newTables.addElement(new SqlTableInfo(catalog, schema, table, range));
    }

    Vector oldTables = tables;
    tables = newTables;
    try {
      int from = starts[0] + 1;
      boolean newDistinct = false;
      if (tok(tokens, from) != null && (tok(tokens, from).is("DISTINCT") || tok(tokens, from).is("ALL"))) {
        newDistinct = tok(tokens, from).is("DISTINCT");
        from++;
      }
      if (from >= ends[0]) {
        throw new SqlParsingException("Column list expected", sql, tok(tokens, starts[1]).start);
      }
      Vector newColumns = new Vector();
      Vector items = splitList(tokens, from, ends[0]);
      for (int k = 0; k < items.size(); k++) {
        int[] item = (int[]) items.elementAt(k);
        int to = item[1];
        if (to <= item[0]) {
          throw new SqlParsingException("Column expected", sql, tok(tokens, Math.min(item[0], tokens.size() - 1)).start);
        }
        String alias = null;
        if (to - item[0] >= 2 && tok(tokens, to - 1).kind == 'i' && !tok(tokens, to - 2).text.equals(".") &&
            (tok(tokens, to - 2).is("AS") || tok(tokens, to - 2).kind == 'i' || tok(tokens, to - 2).text.equals(")"))) {
          alias = tok(tokens, to - 1).name();
          to--;
          if (tok(tokens, to - 1).is("AS")) {
            to--;
          }
        }
        newColumns.addElement(readColumn(sql, tokens, item[0], to, alias));
      }

      Vector newGroupBy = new Vector();
      if (starts[3] != -1) {
        items = splitList(tokens, starts[3] + 2, ends[3]);
        for (int k = 0; k < items.size(); k++) {
          int[] item = (int[]) items.elementAt(k);
          if (item[1] > item[0]) {
            newGroupBy.addElement(new GroupByInfo(readColumn(sql, tokens, item[0], item[1], null)));
          }
        }
      }
      Vector newOrderBy = new Vector();
      if (starts[5] != -1) {
        items = splitList(tokens, starts[5] + 2, ends[5]);
        for (int k = 0; k < items.size(); k++) {
          int[] item = (int[]) items.elementAt(k);
          int to = item[1];
          boolean descending = false;
          if (to - item[0] >= 2 && (tok(tokens, to - 1).is("DESC") || tok(tokens, to - 1).is("ASC"))) {
            descending = tok(tokens, to - 1).is("DESC");
            to--;
          }
          if (to > item[0]) {
            newOrderBy.addElement(new OrderByInfo(readColumn(sql, tokens, item[0], to, null), descending));
          }
        }
      }
      distinct = newDistinct;
      columns = newColumns;
      where = clauseText(sql, tokens, starts[2], 1, ends[2]);
      groupBy = newGroupBy;
      having = clauseText(sql, tokens, starts[4], 1, ends[4]);
      orderBy = newOrderBy;
      givenSql = sql;
    }
    catch (SqlParsingException e) {
      tables = oldTables;
      throw e;
    }
  }

  private static String clauseText(String sql, Vector tokens, int start, int skip, int end) {
    if (start == -1 || start + skip >= end) {
      return "";
    }
    return sql.substring(tok(tokens, start + skip).start, tok(tokens, end - 1).end).trim();
  }

  // ---- writing ----

  private String build(String whereText) {
    if (tables.size() == 0) {
      return "";
    }
    StringBuffer sb = new StringBuffer("SELECT ");
    if (distinct) {
      sb.append("DISTINCT ");
    }
    if (columns.size() == 0) {
      sb.append("*");
    }
    for (int i = 0; i < columns.size(); i++) {
      sb.append(i > 0 ? ", " : "").append(columns.elementAt(i).toString());
    }
    sb.append(" FROM ");
    for (int i = 0; i < tables.size(); i++) {
      sb.append(i > 0 ? ", " : "").append(tables.elementAt(i).toString());
    }
    if (whereText != null && whereText.trim().length() > 0) {
      sb.append(" WHERE ").append(whereText.trim());
    }
    if (groupBy.size() > 0) {
      sb.append(" GROUP BY ");
      for (int i = 0; i < groupBy.size(); i++) {
        sb.append(i > 0 ? ", " : "").append(groupBy.elementAt(i).toString());
      }
    }
    if (having.length() > 0) {
      sb.append(" HAVING ").append(having);
    }
    if (orderBy.size() > 0) {
      sb.append(" ORDER BY ");
      for (int i = 0; i < orderBy.size(); i++) {
        sb.append(i > 0 ? ", " : "").append(orderBy.elementAt(i).toString());
      }
    }
    return sb.toString();
  }

  /** The statement: as it was read while unedited, else written from the tree; "" when empty. */
  public String generateSql() {
    return givenSql != null ? givenSql : build(where);
  }

  /** Reads the statement and gives back the statement the tree now holds. */
  public String generateSql(String sql) throws SqlParsingException {
    parseSql(sql, database);
    return generateSql();
  }

  private void edited() {
    givenSql = null;
  }

  // ---- editing ----

  public void removeSqlStatement() {
    distinct = false;
    columns = new Vector();
    tables = new Vector();
    where = "";
    groupBy = new Vector();
    having = "";
    orderBy = new Vector();
    givenSql = null;
  }

  public SqlTableInfo[] getTables() {
    SqlTableInfo[] result = new SqlTableInfo[tables.size()];
    tables.copyInto(result);
    return result;
  }

  public SqlColumnInfo[] getColumns() {
    SqlColumnInfo[] result = new SqlColumnInfo[columns.size()];
    columns.copyInto(result);
    return result;
  }

  public boolean getDistinct() {
    return distinct;
  }

  public void setDistinct(boolean distinct) {
    if (this.distinct != distinct) {
      this.distinct = distinct;
      edited();
    }
  }

  public boolean isSelectAsterisk() {
    return columns.size() == 1 && ((SqlColumnInfo) columns.elementAt(0)).getColumnExpression().equals("*");
  }

  /**
   * Puts the column after the column at index (a negative index appends). A "*" list is replaced;
   * the column's table joins the FROM list when it is not there yet.
   */
  public void addColumn(SqlColumnInfo column, int index) {
    if (isSelectAsterisk()) {
      columns.removeAllElements();
    }
    SqlTableInfo sti = column.getSqlTableInfo();
    if (sti.getTable().length() > 0) {
      boolean found = false;
      for (int i = 0; i < tables.size() && !found; i++) {
        found = sti.equalsIgnoreRange((SqlTableInfo) tables.elementAt(i));
      }
      if (!found) {
        tables.addElement(sti);
      }
    }
    if (index < 0 || index + 1 >= columns.size()) {
      columns.addElement(column);
    }
    else {
      columns.insertElementAt(column, index + 1);
    }
    edited();
  }

  /**
   * Removes the columns at the given indexes. Tables no column uses any more leave the FROM list;
   * with no column left the statement is empty.
   */
  public void removeColumns(int[] indices) {
    int[] sorted = (int[]) indices.clone();
    Arrays.sort(sorted);
    for (int i = sorted.length - 1; i >= 0; i--) {
      if (sorted[i] >= 0 && sorted[i] < columns.size()) {
        columns.removeElementAt(sorted[i]);
      }
    }
    if (columns.size() == 0) {
      removeSqlStatement();
      return;
    }
    boolean allQualified = true;
    for (int i = 0; i < columns.size() && allQualified; i++) {
      allQualified = ((SqlColumnInfo) columns.elementAt(i)).getSqlTableInfo().getTable().length() > 0;
    }
    if (allQualified) {
      for (int t = tables.size() - 1; t >= 0; t--) {
        SqlTableInfo sti = (SqlTableInfo) tables.elementAt(t);
        boolean used = false;
        for (int i = 0; i < columns.size() && !used; i++) {
          used = sti.equalsIgnoreRange(((SqlColumnInfo) columns.elementAt(i)).getSqlTableInfo());
        }
        if (!used) {
          tables.removeElementAt(t);
        }
      }
    }
    edited();
  }

  public String getWhereClause() {
    return where;
  }

  public void removeWhereClause() {
    where = "";
    edited();
  }

  /** The statement this tree would give with another WHERE clause; the tree is not changed. */
  public String replaceWhereClause(String whereClause) {
    return build(whereClause);
  }

  private String reference(ColumnInfo column) {
    TableInfo ti = column.getTableInfo();
    for (int i = 0; i < tables.size(); i++) {
      SqlTableInfo sti = (SqlTableInfo) tables.elementAt(i);
      if (sti.equals(ti)) {
        return sti.getReference() + "." + column.getFieldName();
      }
    }
    return column.getFieldName();
  }

  private static String squeeze(String s) {
    return s.replaceAll("\\s+", " ").trim().toUpperCase();
  }

  /** The condition that ties a detail column to its master column: DETAIL.COL = :MASTERCOL. */
  private String relation(ColumnInfo detail, ColumnInfo master) {
    return reference(detail) + " = :" + master.getFieldName();
  }

  public void addWhereClauseIfNeeded(ColumnInfo detail, ColumnInfo master) {
    String condition = relation(detail, master);
    if (squeeze(where).indexOf(squeeze(condition)) == -1) {
      where = where.trim().length() == 0 ? condition : where.trim() + " AND " + condition;
      edited();
    }
  }

  /** Takes the relation condition out of the AND-ed conditions of the WHERE clause. */
  public void removeRelationFromWhere(ColumnInfo detail, ColumnInfo master) {
    String condition = squeeze(relation(detail, master));
    Vector tokens;
    try {
      tokens = tokenize(where);
    }
    catch (SqlParsingException e) {
      return;
    }
    Vector parts = new Vector();
    int depth = 0;
    int start = 0;
    for (int i = 0; i <= tokens.size(); i++) {
      Token t = tok(tokens, i);
      if (t != null && t.text.equals("(")) {
        depth++;
      }
      else if (t != null && t.text.equals(")")) {
        depth--;
      }
      else if (t == null || (depth == 0 && t.is("AND"))) {
        int end = t == null ? where.length() : t.start;
        parts.addElement(where.substring(start, end).trim());
        start = t == null ? end : t.end;
      }
    }
    StringBuffer sb = new StringBuffer();
    boolean removed = false;
    for (int i = 0; i < parts.size(); i++) {
      String part = (String) parts.elementAt(i);
      if (!removed && squeeze(part).equals(condition)) {
        removed = true;
        continue;
      }
      sb.append(sb.length() > 0 ? " AND " : "").append(part);
    }
    if (removed) {
      where = sb.toString();
      edited();
    }
  }

  /**
   * The :parameters of the WHERE and HAVING clauses, each with the column it is compared with;
   * a name used twice is given once.
   */
  public ParameterInfo[] getParameterizedColumns() {
    Vector result = new Vector();
    Vector names = new Vector();
    String[] clauses = {where, having};
    for (int c = 0; c < clauses.length; c++) {
      Vector tokens;
      try {
        tokens = tokenize(clauses[c]);
      }
      catch (SqlParsingException e) {
        continue;
      }
      for (int i = 0; i < tokens.size(); i++) {
        Token t = tok(tokens, i);
        if (t.kind != 'p') {
          continue;
        }
        String name = t.text.substring(1);
        if (names.contains(name.toUpperCase())) {
          continue;
        }
        names.addElement(name.toUpperCase());
        Vector chain = null;
        Token before = tok(tokens, i - 1);
        Token after = tok(tokens, i + 1);
        if (before != null && (before.kind == 'o' || before.is("LIKE") || before.is("BETWEEN"))) {
          // column <op> :param
          for (int j = i - 2; j >= Math.max(0, i - 6); j -= 2) {
            Vector c2 = nameChain(tokens, j, i - 1);
            if (c2 != null) {
              chain = c2;
            }
          }
        }
        if (chain == null && after != null && after.kind == 'o') {
          // :param <op> column
          for (int k = i + 3; k <= Math.min(tokens.size(), i + 7); k += 2) {
            Vector c2 = nameChain(tokens, i + 2, k);
            if (c2 != null) {
              chain = c2;
            }
          }
        }
        if (chain != null) {
          String column = (String) chain.lastElement();
          String qualifier = chain.size() > 1 ? (String) chain.elementAt(chain.size() - 2) : null;
          result.addElement(new ParameterInfo(column, findTable(qualifier), name));
        }
        else {
          result.addElement(new ParameterInfo("", new SqlTableInfo("", "", "", ""), name));
        }
      }
    }
    ParameterInfo[] array = new ParameterInfo[result.size()];
    result.copyInto(array);
    return array;
  }

  public GroupByInfo[] getGroupByColumns() {
    GroupByInfo[] result = new GroupByInfo[groupBy.size()];
    groupBy.copyInto(result);
    return result;
  }

  /** Puts the entry before the given one (null appends). */
  public void addGroupBy(GroupByInfo groupByInfo, GroupByInfo before) {
    int at = before == null ? -1 : groupBy.indexOf(before);
    if (at == -1) {
      groupBy.addElement(groupByInfo);
    }
    else {
      groupBy.insertElementAt(groupByInfo, at);
    }
    edited();
  }

  public void removeGroupBy(GroupByInfo groupByInfo) {
    if (groupBy.removeElement(groupByInfo)) {
      edited();
    }
  }

  public OrderByInfo[] getOrderByColumns() {
    OrderByInfo[] result = new OrderByInfo[orderBy.size()];
    orderBy.copyInto(result);
    return result;
  }

  /** Puts the entry before the given one (null appends). */
  public void addOrderByColumn(OrderByInfo orderByInfo, OrderByInfo before) {
    int at = before == null ? -1 : orderBy.indexOf(before);
    if (at == -1) {
      orderBy.addElement(orderByInfo);
    }
    else {
      orderBy.insertElementAt(orderByInfo, at);
    }
    edited();
  }

  /** The entry was changed in place (its direction). */
  public void modifyOrderByColumn(OrderByInfo orderByInfo) {
    edited();
  }

  public void removeOrderByColumn(OrderByInfo orderByInfo) {
    if (orderBy.removeElement(orderByInfo)) {
      edited();
    }
  }
}
