/*
 * Part of the stand-in for the maker's com.borland.dx.sql.dataset (not obtainable):
 * prepares SQL text with :name and ? parameters bound from a parameter row, and reads a result
 * set into a StorageDataSet.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class SqlRunner {

  /**
   * Replaces each :name marker outside quotes by ?, collecting the names; a plain ? takes the
   * parameter row's next column.
   */
  static String parse(String sql, List names) {
    StringBuilder out = new StringBuilder(sql.length());
    char quote = 0;
    int plain = 0;
    for (int i = 0; i < sql.length(); i++) {
      char ch = sql.charAt(i);
      if (quote != 0) {
        if (ch == quote)
          quote = 0;
        out.append(ch);
      }
      else if (ch == '\'' || ch == '"') {
        quote = ch;
        out.append(ch);
      }
      else if (ch == ':' && i + 1 < sql.length() && Character.isJavaIdentifierStart(sql.charAt(i + 1))
               && (i == 0 || sql.charAt(i - 1) != ':')) {
        int j = i + 1;
        while (j < sql.length() && Character.isJavaIdentifierPart(sql.charAt(j)))
          j++;
        names.add(sql.substring(i + 1, j));
        out.append('?');
        i = j - 1;
      }
      else if (ch == '?') {
        names.add(Integer.valueOf(plain++));
        out.append(ch);
      }
      else
        out.append(ch);
    }
    return out.toString();
  }

  static void bind(PreparedStatement ps, List names, ReadRow parameters) throws SQLException {
    for (int i = 0; i < names.size(); i++) {
      Object n = names.get(i);
      if (parameters == null)
        throw new DataSetException("No value for parameter " + n);
      Object value = n instanceof String ? parameters.getObject((String)n)
                                         : parameters.getObject(((Integer)n).intValue());
      ps.setObject(i + 1, value);
    }
  }

  static Connection connection(Database database) {
    if (database == null)
      throw new DataSetException("No database");
    return database.getJdbcConnection();
  }

  static PreparedStatement prepare(Database database, String sql, ReadRow parameters,
                                   boolean call) throws SQLException {
    if (sql == null || sql.trim().length() == 0)
      throw new DataSetException("No SQL statement");
    List names = new ArrayList();
    String text = parse(sql, names);
    Connection c = connection(database);
    PreparedStatement ps = call ? c.prepareCall(text) : c.prepareStatement(text);
    bind(ps, names, parameters);
    return ps;
  }

  static Column[] columnsOf(ResultSetMetaData md) throws SQLException {
    Column[] cols = new Column[md.getColumnCount()];
    for (int i = 0; i < cols.length; i++) {
      Column c = new Column(md.getColumnLabel(i + 1), null,
                            RuntimeMetaData.sqlTypeToVariantType(md.getColumnType(i + 1)));
      c.setSqlType(md.getColumnType(i + 1));
      c.setPrecision(md.getPrecision(i + 1));
      c.setScale(md.getScale(i + 1));
      c.setTableName(md.getTableName(i + 1));
      c.setServerColumnName(md.getColumnName(i + 1));
      cols[i] = c;
    }
    return cols;
  }

  /** Runs the query and returns its columns and rows. */
  static Object[] run(Database database, String sql, ReadRow parameters, boolean call) {
    try {
      PreparedStatement ps = prepare(database, sql, parameters, call);
      try {
        boolean hasResult = ps.execute();
        if (!hasResult)
          return new Object[] {new Column[0], new ArrayList()};
        ResultSet rs = ps.getResultSet();
        Column[] cols = columnsOf(rs.getMetaData());
        List rows = new ArrayList();
        while (rs.next()) {
          Object[] row = new Object[cols.length];
          for (int i = 0; i < cols.length; i++) {
            Object v = rs.getObject(i + 1);
            if (v instanceof java.sql.Clob)
              v = ((java.sql.Clob)v).getSubString(1, (int)((java.sql.Clob)v).length());
            row[i] = v;
          }
          rows.add(row);
        }
        rs.close();
        return new Object[] {cols, rows};
      }
      finally {
        ps.close();
      }
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
  }

  static int execute(Database database, String sql, ReadRow parameters, boolean call) {
    try {
      PreparedStatement ps = prepare(database, sql, parameters, call);
      try {
        ps.execute();
        return ps.getUpdateCount();
      }
      finally {
        ps.close();
      }
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
  }
}
