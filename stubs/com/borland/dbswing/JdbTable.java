/*
 * Stand-in for the maker's com.borland.dbswing.JdbTable (not obtainable): a JTable bound
 * to a DataSet. Setting the data set opens it and shows its rows; edits are written back.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class JdbTable extends JTable {
  DataSet dataSet;

  public JdbTable() {
    setModel(new DataSetTableModel());
  }

  public void setDataSet(DataSet dataSet) {
    this.dataSet = dataSet;
    if (dataSet != null && !dataSet.isOpen())
      dataSet.open();
    ((AbstractTableModel)getModel()).fireTableStructureChanged();
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  class DataSetTableModel extends AbstractTableModel {

    public int getRowCount() {
      return dataSet == null || !dataSet.isOpen() ? 0 : dataSet.getRowCount();
    }

    public int getColumnCount() {
      return dataSet == null ? 0 : dataSet.getColumnCount();
    }

    public String getColumnName(int column) {
      return dataSet.getColumn(column).getCaption();
    }

    public Object getValueAt(int row, int column) {
      if (!dataSet.goToRow(row))
        return null;
      return dataSet.getObject(column);
    }

    public boolean isCellEditable(int row, int column) {
      return dataSet.isEditable() && dataSet.isEnableUpdate() && !dataSet.getColumn(column).isReadOnly();
    }

    public void setValueAt(Object value, int row, int column) {
      if (dataSet.goToRow(row)) {
        dataSet.setObject(column, value);
        dataSet.post();
      }
    }
  }
}
