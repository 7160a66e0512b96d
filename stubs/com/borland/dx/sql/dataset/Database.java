/*
 * Stand-in for the maker's com.borland.dx.sql.dataset.Database (not obtainable): a
 * bean around one java.sql.Connection, opened through DriverManager from its ConnectionDescriptor.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.StringTokenizer;

public class Database {
  ConnectionDescriptor connection;
  Connection jdbcConnection;
  boolean useTransactions = true;
  boolean useTableName;
  boolean useStatementCaching = true;
  boolean useSpacePadding;
  boolean useSchemaName;
  int transactionIsolation = -1;

  public Database() {
  }

  /** Loads each JDBC driver class named in a list separated by commas, semicolons or spaces. */
  public static void addDrivers(String drivers) {
    if (drivers == null)
      return;
    StringTokenizer t = new StringTokenizer(drivers, ",; ");
    while (t.hasMoreTokens()) {
      String name = t.nextToken();
      try {
        Class.forName(name, true, Thread.currentThread().getContextClassLoader() != null ?
                      Thread.currentThread().getContextClassLoader() : Database.class.getClassLoader());
      }
      catch (ClassNotFoundException ex) {
        throw new DataSetException("Driver not found: " + name, ex);
      }
    }
  }

  public void setConnection(ConnectionDescriptor connection) {
    if (jdbcConnection != null)
      closeConnection();
    this.connection = connection;
  }

  public ConnectionDescriptor getConnection() {
    return connection;
  }

  public void openConnection() {
    if (jdbcConnection != null)
      return;
    if (connection == null || connection.getConnectionURL() == null)
      throw new DataSetException("No connection URL");
    String driver = connection.getDriver();
    if (driver != null && driver.length() > 0)
      addDrivers(driver);
    Properties p = new Properties();
    if (connection.getProperties() != null)
      p.putAll(connection.getProperties());
    if (connection.getUserName() != null)
      p.setProperty("user", connection.getUserName());
    if (connection.getPassword() != null)
      p.setProperty("password", connection.getPassword());
    try {
      jdbcConnection = DriverManager.getConnection(connection.getConnectionURL(), p);
      if (transactionIsolation >= 0)
        jdbcConnection.setTransactionIsolation(transactionIsolation);
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
  }

  public void closeConnection() {
    if (jdbcConnection == null)
      return;
    try {
      jdbcConnection.close();
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
    finally {
      jdbcConnection = null;
    }
  }

  public boolean isOpen() {
    return jdbcConnection != null;
  }

  /** The open JDBC connection, opening it first. */
  public Connection getJdbcConnection() {
    openConnection();
    return jdbcConnection;
  }

  public boolean isUseTransactions() { return useTransactions; }
  public void setUseTransactions(boolean useTransactions) { this.useTransactions = useTransactions; }
  public boolean isUseTableName() { return useTableName; }
  public void setUseTableName(boolean useTableName) { this.useTableName = useTableName; }
  public boolean isUseStatementCaching() { return useStatementCaching; }
  public void setUseStatementCaching(boolean useStatementCaching) { this.useStatementCaching = useStatementCaching; }
  public boolean isUseSpacePadding() { return useSpacePadding; }
  public void setUseSpacePadding(boolean useSpacePadding) { this.useSpacePadding = useSpacePadding; }
  public boolean isUseSchemaName() { return useSchemaName; }
  public void setUseSchemaName(boolean useSchemaName) { this.useSchemaName = useSchemaName; }
  public int getTransactionIsolation() { return transactionIsolation; }
  public void setTransactionIsolation(int transactionIsolation) { this.transactionIsolation = transactionIsolation; }
}
