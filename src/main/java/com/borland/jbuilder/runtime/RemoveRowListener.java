/*
 * Action for the remove button of the parameter table: it deletes the selected row, if any, and
 * then refreshes the remove button's state.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Removes the selected parameter row, ending any edit in it first.
 */
class RemoveRowListener implements ActionListener {
  final AppletPropertyPage page;

  RemoveRowListener(AppletPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    JTable table = AppletPropertyPage.getParameterTable(page);
    int row = table.getSelectedRow();
    if (row != -1) {
      // A live edit is cancelled first, so the editor does not write its value into a row that is
      // about to be removed.
      if (table.isEditing()) {
        table.getCellEditor().cancelCellEditing();
      }
      AppletPropertyPage.getParameterTableModel(page).removeRow(row);
    }
    page.updateRemoveButton();
  }
}
