package com.borland.jbuilder.cmt.editors;

import javax.swing.table.DefaultTableModel;

/**
 * The sort keys of a sort descriptor: column name (read only) and a descending check box.
 */
class KeysTableModel extends DefaultTableModel {

  public Class getColumnClass(int column) {
    return column == 1 ? Boolean.class : String.class;
  }

  public boolean isCellEditable(int row, int column) {
    return column == 1;
  }

  KeysTableModel(Object owner, Object[] columnNames, int rowCount) {
    super(columnNames, rowCount);
  }
}
