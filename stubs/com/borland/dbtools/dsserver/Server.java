/*
 * Stand-in for the maker's JDataStore server (com.borland.dbtools.dsserver.Server). The JDataStore
 * engine is not available, so invoke() only reports that; the IDE enables its menu item only when
 * com.borland.datastore.DataStore can be loaded.
 */
package com.borland.dbtools.dsserver;

import javax.swing.JOptionPane;

public class Server {

  public void invoke() {
    JOptionPane.showMessageDialog(null, "No JDataStore engine is installed.", "JDataStore Server",
                                  JOptionPane.INFORMATION_MESSAGE);
  }
}
