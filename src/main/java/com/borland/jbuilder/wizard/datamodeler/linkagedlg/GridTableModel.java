/*
 * Table model that reads and writes the panel's cellValues grid directly and takes its headers
 * from tableNames, so the panel owns all data and this class owns only the editing rules.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import javax.swing.table.AbstractTableModel;

class GridTableModel extends AbstractTableModel
{
  final LinkageGridPanel panel;

  GridTableModel(LinkageGridPanel gridPanel)
  {
    super();
    panel = gridPanel;
  }

  public void setValueAt(Object value, int row, int column)
  {
    // A null value is reported on standard output and the cell keeps its old content.
    if(value == null)
      System.out.println(LinkageStrings.getString(11));
    else
    {
      System.out.println(LinkageStrings.getString(34) + value);
      panel.cellValues[row][column] = value;
    }
  }

  // A cell is editable only when every cell before it is filled in
  public boolean isCellEditable(int row, int column)
  {
    if(row == 0 && column == 0)
      return true;
    // Trace for row 1, column 0: checkedRow is 0 and lastColumn is 1, so cells (0,1) and (0,0) are
    // tested; for row 1, column 1 the loop tests (1,0), then (0,1) and (0,0). For any column above
    // 0, only column 0 of the same row is checked. Cells must hold Strings, since each is cast
    // before trim.
    int checkedRow = column <= 0 ? row - 1 : row;
    int lastColumn = column <= 0 ? 1 : 0;
    do
    {
      if(checkedRow <= -1)
        break;
      for(int checkedColumn = lastColumn; checkedColumn > -1; checkedColumn--)
        if(((String) panel.cellValues[checkedRow][checkedColumn]).trim().equals(""))
          return false;

      lastColumn = 1;
      checkedRow--;
    } while(true);
    return true;
  }

  public Class getColumnClass(int column)
  {
    // Takes the class from row 0, so the grid needs at least one row with a non-null value in that
    // column.
    return getValueAt(0, column).getClass();
  }

  public String getColumnName(int column)
  {
    return panel.tableNames[column];
  }

  public Object getValueAt(int row, int column)
  {
    return panel.cellValues[row][column];
  }

  public int getRowCount()
  {
    return panel.cellValues.length;
  }

  public int getColumnCount()
  {
    return panel.tableNames.length;
  }
}
