/*
 * Removes the selected row from AppletWizardPage2's table, keeps a neighbouring row selected, then
 * refreshes the remove button; it does nothing without a selection.
 */
package com.borland.jbuilder.wizard.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowListener implements ActionListener {

  final AppletWizardPage2 page;

  RemoveRowListener(AppletWizardPage2 page)  {
    this.page = page;
  }

  public void actionPerformed(ActionEvent ae) {
    int selectedRow = AppletWizardPage2.getTable(page).getSelectedRow();
    if(selectedRow != -1)
    {
      AppletWizardPage2.getTableModel(page).removeRow(selectedRow);
      // Removing the last of 3 rows (index 2) selects index 1, while emptying the table gives -1
      // and no selection.
      if (selectedRow == AppletWizardPage2.getTableModel(page).getRowCount())
         selectedRow--;
      if (selectedRow != -1)
         AppletWizardPage2.getTable(page).getSelectionModel().setSelectionInterval(selectedRow, selectedRow);

      // ENABLE/DISABLE REMOVE BUTTON
      page.updateRemoveButton();
    }
  }

}
