package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.table.TableModel;

class GridTable extends JTable
{
  final LinkageGridPanel panel;

  GridTable(LinkageGridPanel linkagegridpanel, TableModel tablemodel)
  {
    super(tablemodel);
    panel = linkagegridpanel;
  }

  /**
   * Records the cell in the panel before editing starts. Detail cells are filtered first, and
   * ignoreChange is set again afterwards so it is true when editing begins.
   */
  public boolean editCellAt(int i, int j, EventObject eventobject)
  {
    panel.selectedRow = i;
    panel.selectedColumn = j;
    panel.ignoreChange = true;
    if(j == LinkageGridPanel.detailColumnIndex)
    {
      panel.filterDetailColumns();
      panel.ignoreChange = true;
    }
    return super.editCellAt(i, j, eventobject);
  }
}
