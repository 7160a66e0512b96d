/*
 * Stand-in for the maker's JDBC Explorer (com.borland.dbtools.jdbcx.JdbcExplorer), which is not
 * available: a window that connects through java.sql.DriverManager and shows the tables of the
 * database and the columns of the selected table, read from DatabaseMetaData.
 */
package com.borland.dbtools.jdbcx;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class JdbcExplorer extends JFrame {

  private boolean shutDownOnExit = true;
  private JTextField urlField = new JTextField("jdbc:", 30);
  private JTextField userField = new JTextField(10);
  private JPasswordField passwordField = new JPasswordField(10);
  private JList tableList = new JList();
  private DefaultTableModel columnModel = new DefaultTableModel(new Object[] {"Column", "Type", "Size", "Nullable"}, 0);
  private Connection connection;

  public JdbcExplorer() {
    super("JDBC Explorer");
    JPanel top = new JPanel(new GridLayout(2, 4, 5, 2));
    top.add(new JLabel("URL"));
    top.add(new JLabel("User"));
    top.add(new JLabel("Password"));
    top.add(new JLabel());
    top.add(urlField);
    top.add(userField);
    top.add(passwordField);
    JButton connectButton = new JButton("Connect");
    top.add(connectButton);
    connectButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        connect();
      }
    });
    tableList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting())
          showColumns((String)tableList.getSelectedValue());
      }
    });
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tableList), new JScrollPane(new JTable(columnModel)));
    split.setDividerLocation(200);
    getContentPane().add(top, BorderLayout.NORTH);
    getContentPane().add(split, BorderLayout.CENTER);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        disconnect();
        if (shutDownOnExit)
          System.exit(0);
      }
    });
    setSize(640, 420);
  }

  public void setShutDownOnExit(boolean shutDownOnExit) {
    this.shutDownOnExit = shutDownOnExit;
  }

  private void connect() {
    disconnect();
    try {
      connection = DriverManager.getConnection(urlField.getText(), userField.getText(), new String(passwordField.getPassword()));
      Vector tables = new Vector();
      ResultSet rs = connection.getMetaData().getTables(null, null, "%", null);
      try {
        while (rs.next())
          tables.addElement(rs.getString("TABLE_NAME"));
      }
      finally {
        rs.close();
      }
      tableList.setListData(tables);
    }
    catch (SQLException ex) {
      JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
    }
  }

  private void showColumns(String table) {
    columnModel.setRowCount(0);
    if (connection == null || table == null)
      return;
    try {
      DatabaseMetaData meta = connection.getMetaData();
      ResultSet rs = meta.getColumns(null, null, table, "%");
      try {
        while (rs.next()) {
          columnModel.addRow(new Object[] {rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME"),
                                           Integer.valueOf(rs.getInt("COLUMN_SIZE")), rs.getString("IS_NULLABLE")});
        }
      }
      finally {
        rs.close();
      }
    }
    catch (SQLException ex) {
      JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
    }
  }

  private void disconnect() {
    if (connection != null) {
      try {
        connection.close();
      }
      catch (SQLException ex) {
      }
      connection = null;
    }
    tableList.setListData(new Vector());
    columnModel.setRowCount(0);
  }
}
