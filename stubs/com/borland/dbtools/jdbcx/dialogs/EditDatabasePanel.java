/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.dialogs.EditDatabasePanel (not available):
 * the URL field and driver choice of a connection entry; the driver list holds the JDBC drivers
 * java.sql.DriverManager knows and the entry's own.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditDatabasePanel extends JPanel {

  private JTextField urlTextField = new JTextField(30);
  private JComboBox driverComboBox = new JComboBox();

  /** The frame and flag are not used. */
  public EditDatabasePanel(Frame frame, DatabaseInfo info, boolean flag) {
    super(new GridBagLayout());
    DefaultComboBoxModel drivers = new DefaultComboBoxModel();
    for (Enumeration e = DriverManager.getDrivers(); e.hasMoreElements(); ) {
      drivers.addElement(((Driver) e.nextElement()).getClass().getName());
    }
    if (info != null && info.getDriver().length() > 0 && drivers.getIndexOf(info.getDriver()) == -1) {
      drivers.addElement(info.getDriver());
    }
    driverComboBox.setModel(drivers);
    driverComboBox.setEditable(true);
    if (info != null) {
      driverComboBox.setSelectedItem(info.getDriver());
      urlTextField.setText(info.getURL());
    }
    add(new JLabel("Driver"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 5), 0, 0));
    add(driverComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    add(new JLabel("URL"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 5), 0, 0));
    add(urlTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
  }

  public JTextField getUrlTextField() {
    return urlTextField;
  }

  public JComboBox getDriverComboBox() {
    return driverComboBox;
  }
}
