/*
 * Stand-in for the maker's com.borland.dx.sql.dataset.ConnectionDescriptor (not
 * obtainable): the JDBC connection spec (URL, user, password, prompt flag, driver class, extra
 * properties) of a Database.
 */
package com.borland.dx.sql.dataset;

import java.io.Serializable;
import java.util.Properties;

public class ConnectionDescriptor implements Serializable {
  String connectionURL;
  String userName;
  String password;
  boolean promptPassword;
  String driver;
  Properties properties;

  public ConnectionDescriptor(String connectionURL, String userName) {
    this(connectionURL, userName, null, false, null, null);
  }

  public ConnectionDescriptor(String connectionURL, String userName, String password,
                              boolean promptPassword) {
    this(connectionURL, userName, password, promptPassword, null, null);
  }

  public ConnectionDescriptor(String connectionURL, String userName, String password,
                              boolean promptPassword, String driver) {
    this(connectionURL, userName, password, promptPassword, driver, null);
  }

  public ConnectionDescriptor(String connectionURL, String userName, String password,
                              boolean promptPassword, String driver, Properties properties) {
    this.connectionURL = connectionURL;
    this.userName = userName;
    this.password = password;
    this.promptPassword = promptPassword;
    this.driver = driver;
    this.properties = properties;
  }

  public ConnectionDescriptor(ConnectionDescriptor other) {
    this(other.connectionURL, other.userName, other.password, other.promptPassword, other.driver,
         other.properties);
  }

  public String getConnectionURL() { return connectionURL; }
  public void setConnectionURL(String connectionURL) { this.connectionURL = connectionURL; }
  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getPassword() { return password; }
  public void setPassword(String password) { this.password = password; }
  public boolean isPromptPassword() { return promptPassword; }
  public void setPromptPassword(boolean promptPassword) { this.promptPassword = promptPassword; }
  public String getDriver() { return driver; }
  public void setDriver(String driver) { this.driver = driver; }
  public Properties getProperties() { return properties; }
  public void setProperties(Properties properties) { this.properties = properties; }

  /** Pairs {name, value} to Properties. */
  public static Properties arrayToProperties(String[][] pairs) {
    Properties p = new Properties();
    for (int i = 0; pairs != null && i < pairs.length; i++)
      if (pairs[i] != null && pairs[i].length > 1 && pairs[i][0] != null && pairs[i][1] != null)
        p.setProperty(pairs[i][0], pairs[i][1]);
    return p;
  }

  public String toString() {
    return connectionURL;
  }
}
