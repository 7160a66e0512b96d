/*
 * Stand-in for the maker's com.borland.dx.sql.metadata.MetaData (not obtainable):
 * lists tables, columns and procedures of a Database through java.sql.DatabaseMetaData.
 */
package com.borland.dx.sql.metadata;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.Database;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class MetaData {
  Database database;

  MetaData(Database database) {
    this.database = database;
  }

  public static MetaData getMetaData(Database database) {
    if (database == null)
      throw new DataSetException("No database");
    return new MetaData(database);
  }

  public static DataSetAnalyzer getDataSetAnalyzer(DataSet dataSet) {
    return dataSet == null ? null : new DataSetAnalyzer(dataSet);
  }

  DatabaseMetaData md() throws SQLException {
    return database.getJdbcConnection().getMetaData();
  }

  static Enumeration column(ResultSet rs, String name) throws SQLException {
    Vector v = new Vector();
    try {
      while (rs.next())
        v.addElement(rs.getString(name));
    }
    finally {
      rs.close();
    }
    return v.elements();
  }

  /** Names of the tables and views. */
  public Enumeration getTables() {
    try {
      return column(md().getTables(null, null, "%", new String[] {"TABLE", "VIEW"}), "TABLE_NAME");
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
  }

  /** Names of the columns of a table, in table order. */
  public Enumeration getColumns(String table) {
    try {
      DatabaseMetaData md = md();
      Enumeration e = column(md.getColumns(null, null, table, "%"), "COLUMN_NAME");
      if (!e.hasMoreElements() && table != null) {
        String t = md.storesUpperCaseIdentifiers() ? table.toUpperCase() : table.toLowerCase();
        e = column(md.getColumns(null, null, t, "%"), "COLUMN_NAME");
      }
      return e;
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
  }

  public Enumeration getProcedures() {
    try {
      return column(md().getProcedures(null, null, "%"), "PROCEDURE_NAME");
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
  }

  /**
   * The call text for a procedure, e.g. "{call ADD_ITEM(:NAME, :PRICE)}". indicators receives
   * {isStoredProcedureWithoutResult, needsParameters, hasOutParameters}.
   */
  public String getProcedureQueryString(String procedure, boolean hasQuery, boolean[] indicators) {
    StringBuilder params = new StringBuilder();
    boolean in = false, out = false, noResult = false;
    try {
      DatabaseMetaData md = md();
      ResultSet rs = md.getProcedures(null, null, procedure);
      try {
        if (rs.next())
          noResult = rs.getShort("PROCEDURE_TYPE") == DatabaseMetaData.procedureNoResult;
      }
      finally {
        rs.close();
      }
      rs = md.getProcedureColumns(null, null, procedure, "%");
      try {
        while (rs.next()) {
          int kind = rs.getShort("COLUMN_TYPE");
          if (kind == DatabaseMetaData.procedureColumnResult || kind == DatabaseMetaData.procedureColumnReturn)
            continue;
          if (kind == DatabaseMetaData.procedureColumnOut || kind == DatabaseMetaData.procedureColumnInOut)
            out = true;
          if (kind != DatabaseMetaData.procedureColumnOut)
            in = true;
          if (params.length() > 0)
            params.append(", ");
          String name = rs.getString("COLUMN_NAME");
          params.append(name == null || name.length() == 0 ? "?" : ":" + name);
        }
      }
      finally {
        rs.close();
      }
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
    if (indicators != null && indicators.length >= 3) {
      indicators[0] = hasQuery && noResult;
      indicators[1] = in;
      indicators[2] = out;
    }
    return "{call " + procedure + "(" + params + ")}";
  }
}
