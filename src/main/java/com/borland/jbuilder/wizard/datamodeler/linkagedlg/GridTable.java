/*
 * A JTable that, before any cell editor starts, writes the target row and column into the panel's
 * selectedRow and selectedColumn fields and raises its ignoreChange flag.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.table.TableModel;

class GridTable extends JTable
{
  final LinkageGridPanel panel;

  GridTable(LinkageGridPanel gridPanel, TableModel model)
  {
    super(model);
    panel = gridPanel;
  }

  public boolean editCellAt(int row, int column, EventObject event)
  {
    panel.selectedRow = row;
    panel.selectedColumn = column;
    panel.ignoreChange = true;
    if(column == LinkageGridPanel.detailColumnIndex)
    {
      panel.filterDetailColumns();
      // Set again after filtering so the flag is true when the editor starts, whatever
      // filterDetailColumns did to it.
      panel.ignoreChange = true;
    }
    return super.editCellAt(row, column, event);
  }
}
