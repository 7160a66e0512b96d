/*
 * Stand-in for the maker's data store Explorer (com.borland.dbtools.dsx.DataStoreExplorer). The
 * data store engine it browses is not available, so this window only says so; the IDE enables its
 * menu item only when com.borland.datastore.DataStore can be loaded.
 */
package com.borland.dbtools.dsx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class DataStoreExplorer extends JFrame {

  private boolean shutDownOnExit = true;

  public DataStoreExplorer() {
    super("Data Store Explorer");
    getContentPane().add(new JLabel("No data store engine is installed.", SwingConstants.CENTER));
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        if (shutDownOnExit)
          System.exit(0);
      }
    });
    setSize(400, 200);
  }

  public void setShutDownOnExit(boolean shutDownOnExit) {
    this.shutDownOnExit = shutDownOnExit;
  }
}
