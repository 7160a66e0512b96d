/*
 * Stand-in for the maker's com.borland.dbswing.JdbTextField (not obtainable): a text
 * field bound to one column of a DataSet's current row; Enter or leaving the field writes back.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public class JdbTextField extends JTextField {
  DataSet dataSet;
  String columnName;

  public JdbTextField() {
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        post();
      }
    });
    addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        post();
      }
    });
  }

  public void setDataSet(DataSet dataSet) {
    this.dataSet = dataSet;
    load();
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
    load();
  }

  public String getColumnName() {
    return columnName;
  }

  boolean bound() {
    return dataSet != null && columnName != null && dataSet.hasColumn(columnName) != null;
  }

  void load() {
    if (!bound())
      return;
    if (!dataSet.isOpen())
      dataSet.open();
    if (dataSet.getRowCount() == 0)
      dataSet.insertRow(false);
    Object value = dataSet.getObject(columnName);
    setText(value == null ? "" : value.toString());
  }

  void post() {
    if (!bound() || !dataSet.isOpen() || dataSet.getRowCount() == 0)
      return;
    try {
      String text = getText();
      dataSet.setObject(columnName, text.length() == 0 ? null : text);
      dataSet.post();
    }
    catch (DataSetException ex) {
      getToolkit().beep();
    }
  }
}
