/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.dbviewers.ExtendedPropsPanel (not
 * available): a name/value table of the extra java.util.Properties a JDBC driver is connected
 * with, with buttons to add and remove rows.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ExtendedPropsPanel extends JPanel {

  protected TableModel model = new DefaultTableModel(new Object[] {"Name", "Value"}, 0);
  protected JTable table = new JTable(model);
  protected JButton addButton = new JButton("Add");
  protected JButton removeButton = new JButton("Remove");
  protected String driver;
  protected String url;

  public ExtendedPropsPanel() {
    super(new BorderLayout());
    add(new JScrollPane(table), BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(addButton);
    buttons.add(removeButton);
    add(buttons, BorderLayout.SOUTH);
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ((DefaultTableModel) model).addRow(new Object[] {"", ""});
      }
    });
    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int row = table.getSelectedRow();
        if (row != -1) {
          if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
          }
          ((DefaultTableModel) model).removeRow(row);
        }
      }
    });
  }

  /** Shows the properties of a connection (driver and URL are kept; the flag is not used). */
  public void setDatabase(Properties properties, String driver, String url, boolean readOnly) {
    this.driver = driver;
    this.url = url;
    DefaultTableModel m = (DefaultTableModel) model;
    m.setRowCount(0);
    if (properties != null) {
      for (Iterator it = new TreeSet(properties.stringPropertyNames()).iterator(); it.hasNext(); ) {
        String name = (String) it.next();
        m.addRow(new Object[] {name, properties.getProperty(name)});
      }
    }
  }

  /** The rows with a name, as properties. */
  public Properties getProperties() {
    if (table.isEditing()) {
      table.getCellEditor().stopCellEditing();
    }
    Properties result = new Properties();
    for (int i = 0; i < model.getRowCount(); i++) {
      Object name = model.getValueAt(i, 0);
      Object value = model.getValueAt(i, 1);
      if (name != null && name.toString().trim().length() > 0) {
        result.setProperty(name.toString().trim(), value == null ? "" : value.toString());
      }
    }
    return result;
  }

  public void enableControls(boolean enabled) {
    table.setEnabled(enabled);
    addButton.setEnabled(enabled);
    removeButton.setEnabled(enabled);
  }
}
