package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import javax.swing.table.AbstractTableModel;

class GridTableModel extends AbstractTableModel
{
  final LinkageGridPanel panel;

  GridTableModel(LinkageGridPanel linkagegridpanel)
  {
    super();
    panel = linkagegridpanel;
  }

  public void setValueAt(Object obj, int i, int j)
  {
    // A null value is only logged, and the cell keeps its old value.
    if(obj == null)
      System.out.println(LinkageStrings.getString(11));
    else
    {
      System.out.println((new StringBuilder()).append(LinkageStrings.getString(34)).append(obj).toString());
      panel.cellValues[i][j] = obj;
    }
  }

  // A cell is editable only when every cell before it is filled in
  public boolean isCellEditable(int i, int j)
  {
    if(i == 0 && j == 0)
      return true;
    // Column 0 needs every cell of earlier rows filled; column 1 also needs column 0 of its own
    // row. Example: (2,1) checks (2,0), (1,1), (1,0), (0,1), (0,0). Cells must be Strings.
    int k = j <= 0 ? i - 1 : i;
    int l = j <= 0 ? 1 : 0;
    do
    {
      if(k <= -1)
        break;
      for(int i1 = l; i1 > -1; i1--)
        if(((String) panel.cellValues[k][i1]).trim().equals(""))
          return false;

      l = 1;
      k--;
    } while(true);
    return true;
  }

  public Class getColumnClass(int i)
  {
    // Reads row 0, so the table needs at least one row.
    return getValueAt(0, i).getClass();
  }

  public String getColumnName(int i)
  {
    return panel.tableNames[i];
  }

  public Object getValueAt(int i, int j)
  {
    return panel.cellValues[i][j];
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
