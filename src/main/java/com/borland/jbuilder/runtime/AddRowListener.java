/*
 * Reaches the page's table model and table through static accessors of AppletPropertyPage, then
 * has the page update its Remove button.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Appends an empty parameter row and selects it.
 */
class AddRowListener implements ActionListener {
  final AppletPropertyPage page;

  AddRowListener(AppletPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    AppletPropertyPage.getParameterTableModel(page).addRow(new Object[] {"", ""});
    JTable table = AppletPropertyPage.getParameterTable(page);
    // The appended row is last: 3 rows before gives a count of 4, so row 3 gets selected.
    int row = table.getRowCount() - 1;
    table.setRowSelectionInterval(row, row);
    page.updateRemoveButton();
  }
}
