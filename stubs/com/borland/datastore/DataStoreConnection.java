/*
 * Stand-in for the maker's com.borland.datastore.DataStoreConnection (not
 * obtainable): a connection to a data store file. The engine is not available, so the bean only
 * keeps its settings.
 */
package com.borland.datastore;

public class DataStoreConnection {
  String fileName;
  String userName;
  String password;
  boolean open;

  public DataStoreConnection() {
  }

  public String getFileName() { return fileName; }
  public void setFileName(String fileName) { this.fileName = fileName; }
  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getPassword() { return password; }
  public void setPassword(String password) { this.password = password; }

  public boolean isOpen() {
    return open;
  }

  public void close() {
    open = false;
  }
}
