/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.fieldpicker.FieldPickerComponent (not
 * available): the explorer tree used to pick tables and columns, with its connection commands
 * (open, close, add a URL).
 */
package com.borland.dbtools.jdbcx.fieldpicker;

import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.OpenDatabaseFilter;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;

import java.awt.GridLayout;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class FieldPickerComponent extends ExplorerBean {

  public FieldPickerComponent() {
  }

  public void setOpenDatabaseFilter(OpenDatabaseFilter filter) {
    openDatabaseFilter = filter;
  }

  private static String text(String s) {
    return s == null ? "" : s;
  }

  /** The entry for a connection, found by URL and driver; added (registry and tree) when asked. */
  public DatabaseInfo getDatabaseInfo(ConnectionDescriptor descriptor, boolean add) {
    DatabaseInfo[] infos = getDatabases();
    for (int i = 0; i < infos.length; i++) {
      if (infos[i].getURL().equals(text(descriptor.getConnectionURL())) &&
          infos[i].getDriver().equals(text(descriptor.getDriver()))) {
        return infos[i];
      }
    }
    if (!add) {
      return null;
    }
    DatabaseInfo info = new DatabaseInfo(descriptor.getDriver(), descriptor.getConnectionURL(),
                                         descriptor.getUserName(), descriptor.getProperties());
    DatabaseRegistry.addDatabase(info);
    addDatabaseNode(info);
    return info;
  }

  public DatabaseInfo getDatabaseInfo(Database database) {
    return getDatabaseInfo(database.getConnection(), true);
  }

  private DatabaseInfo selectedDatabase() {
    Object[] selected = getSelectedObjects();
    return selected != null && selected.length > 0 && selected[0] instanceof DatabaseInfo ?
        (DatabaseInfo) selected[0] : null;
  }

  /** Opens the selected URL and shows its tables. */
  public void openConnection() {
    DatabaseInfo info = selectedDatabase();
    if (info != null && openDatabase(info)) {
      DefaultMutableTreeNode node = findNode(info);
      fill(node);
      tree.expandPath(new TreePath(node.getPath()));
    }
  }

  public void closeConnection() {
    DatabaseInfo info = selectedDatabase();
    if (info != null) {
      info.closeDatabase();
      unload(info);
    }
  }

  /** Asks for a driver and URL and adds the entry. */
  public void newURL() {
    Vector drivers = new Vector();
    for (Enumeration e = DriverManager.getDrivers(); e.hasMoreElements(); ) {
      drivers.addElement(((Driver) e.nextElement()).getClass().getName());
    }
    JComboBox driver = new JComboBox(drivers);
    driver.setEditable(true);
    JTextField url = new JTextField("jdbc:", 30);
    JTextField user = new JTextField();
    JPanel panel = new JPanel(new GridLayout(0, 1));
    panel.add(new JLabel("Driver"));
    panel.add(driver);
    panel.add(new JLabel("URL"));
    panel.add(url);
    panel.add(new JLabel("User name"));
    panel.add(user);
    if (JOptionPane.showConfirmDialog(this, panel, "New URL", JOptionPane.OK_CANCEL_OPTION,
                                      JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION &&
        url.getText().trim().length() > 0) {
      DatabaseInfo info = new DatabaseInfo(text((String) driver.getSelectedItem()).trim(),
                                           url.getText().trim(), user.getText().trim(), null);
      DatabaseRegistry.addDatabase(info);
      addDatabaseNode(info);
      selectDatabaseInfo(info);
    }
  }

  /** The connections stay open for the other users of the registry's entries. */
  public void shutDown() {
    openDatabaseFilter = null;
  }
}
