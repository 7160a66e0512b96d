/*
 * Stand-in for the maker's data store server (com.borland.dbtools.dsserver.Server). The data store
 * engine is not available, so invoke() only reports that; the IDE enables its menu item only when
 * com.borland.datastore.DataStore can be loaded.
 */
package com.borland.dbtools.dsserver;

import javax.swing.JOptionPane;

public class Server {

  public void invoke() {
    JOptionPane.showMessageDialog(null, "No data store engine is installed.", "Data Store Server",
                                  JOptionPane.INFORMATION_MESSAGE);
  }
}
