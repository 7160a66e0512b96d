/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.metadata.DatabaseInfo (not available): one
 * JDBC connection entry (driver, URL, user, extended properties), its open java.sql.Connection and
 * the tables read from java.sql.DatabaseMetaData.
 */
package com.borland.dbtools.jdbcx.metadata;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

public class DatabaseInfo implements GetDatabase {

  /** Transaction-service URLs carry this prefix after "jdbc:". */
  static final String ITS_PREFIX = "jdbc:its:";

  private String driver;
  private String url;
  private String userName;
  private String password;
  private Properties extendedProperties;
  private Connection connection;
  private Database database;
  private TableInfo[] tables;

  public DatabaseInfo(String driver, String url, String userName, Properties extendedProperties) {
    this.driver = driver == null ? "" : driver;
    this.url = url == null ? "" : url;
    this.userName = userName == null ? "" : userName;
    this.extendedProperties = extendedProperties;
  }

  public DatabaseInfo(DatabaseInfo other) {
    this(other.driver, other.url, other.userName, other.extendedProperties);
    this.password = other.password;
  }

  /** The entry the first URL offers when nothing has been registered yet. */
  public static DatabaseInfo getSampleDatabaseInfo() {
    return new DatabaseInfo("", "jdbc:", "", null);
  }

  /** An entry whose URL names no database (only the "jdbc:" start) cannot be opened as it is. */
  public static boolean isIncompleteDatabaseTutorial(DatabaseInfo info) {
    String u = info.getURL();
    return u.length() == 0 || u.equals("jdbc:") || u.endsWith(":");
  }

  public String getURL() {
    return url;
  }

  public String getDriver() {
    return driver;
  }

  public String getUserName() {
    return userName;
  }

  public Properties getExtendedProperties() {
    return extendedProperties;
  }

  public DatabaseInfo getDatabaseInfo() {
    return this;
  }

  public boolean isOpen() {
    return connection != null;
  }

  public boolean isLoaded() {
    return tables != null;
  }

  /**
   * Opens the connection: the driver class is loaded when one is named, then DriverManager connects
   * with the extended properties plus user and password. Null user/password use the entry's.
   * Returns false when the connection fails; the frame and last argument are only for callers'
   * prompts.
   */
  public boolean openDatabase(Frame frame, String user, String pw, Properties props, Object unused) {
    if (isOpen()) {
      return true;
    }
    if (user == null) {
      user = userName;
    }
    if (pw == null) {
      pw = password;
    }
    if (props == null) {
      props = extendedProperties;
    }
    try {
      if (driver.length() > 0) {
        try {
          Class.forName(driver);
        }
        catch (ClassNotFoundException e) {
          // DriverManager may still find a service-registered driver for the URL.
        }
      }
      Properties all = new Properties();
      if (props != null) {
        all.putAll(props);
      }
      if (user != null && user.length() > 0) {
        all.setProperty("user", user);
      }
      if (pw != null) {
        all.setProperty("password", pw);
      }
      connection = DriverManager.getConnection(url, all);
      userName = user == null ? "" : user;
      password = pw;
      extendedProperties = props;
      database = new Database();
      database.setConnection(new ConnectionDescriptor(url, userName, pw == null ? "" : pw, false,
                                                      driver, props));
      return true;
    }
    catch (SQLException e) {
      connection = null;
      return false;
    }
  }

  public void closeDatabase() {
    if (connection != null) {
      try {
        connection.close();
      }
      catch (SQLException e) {
      }
    }
    connection = null;
    tables = null;
  }

  public Connection getJdbcConnection() {
    return connection;
  }

  public java.sql.DatabaseMetaData getMetaData() throws SQLException {
    return connection.getMetaData();
  }

  /** Servers known by this JDBC URL prefix get a fixed function list in the WHERE page. */
  public boolean isInterbaseDatabase() {
    return url.startsWith("jdbc:interbase:");
  }

  /** The data-set layer's Database for this entry; null until the entry is opened. */
  public Database getDatabase() {
    return database;
  }

  /** Reads the table list (both arguments are unused). */
  public void loadDatabase(Object frame, Object unused) {
    getTables();
  }

  /** User tables and views; the database's own system schemas are left out. */
  public synchronized TableInfo[] getTables() {
    if (tables == null) {
      if (!isOpen()) {
        return new TableInfo[0];
      }
      Vector list = new Vector();
      try {
        ResultSet rs = connection.getMetaData().getTables(null, null, "%", null);
        try {
          while (rs.next()) {
            String schema = rs.getString("TABLE_SCHEM");
            String type = rs.getString("TABLE_TYPE");
            if ((schema != null && (schema.equalsIgnoreCase("INFORMATION_SCHEMA") ||
                 schema.toUpperCase().startsWith("SYS"))) ||
                (type != null && type.toUpperCase().indexOf("SYSTEM") != -1)) {
              continue;
            }
            list.addElement(new TableInfo(this, rs.getString("TABLE_CAT"), schema,
                                          rs.getString("TABLE_NAME")));
          }
        }
        finally {
          rs.close();
        }
      }
      catch (SQLException e) {
        e.printStackTrace();
      }
      tables = new TableInfo[list.size()];
      list.copyInto(tables);
    }
    return tables;
  }

  /** Finds a table by name, ignoring case; an empty or null schema or catalog matches any. */
  public TableInfo getTableInfo(String table, String schema, String catalog) {
    TableInfo[] all = getTables();
    TableInfo caseBlind = null;
    for (int i = 0; i < all.length; i++) {
      TableInfo ti = all[i];
      if ((schema == null || schema.length() == 0 || schema.equalsIgnoreCase(ti.getSchema())) &&
          (catalog == null || catalog.length() == 0 || catalog.equalsIgnoreCase(ti.getCatalog()))) {
        if (ti.getTableName().equals(table)) {
          return ti;
        }
        if (caseBlind == null && ti.getTableName().equalsIgnoreCase(table)) {
          caseBlind = ti;
        }
      }
    }
    return caseBlind;
  }

  public boolean isITSUrl() {
    return url.startsWith(ITS_PREFIX);
  }

  public void makeITSUrl() {
    if (!isITSUrl() && url.startsWith("jdbc:")) {
      url = ITS_PREFIX + url.substring("jdbc:".length());
    }
  }

  public String toString() {
    return url;
  }
}
