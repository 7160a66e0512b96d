/*
 * Handles the add-parameter action for AppletWizardPage2's table by appending one row of five
 * default cells, then refreshes the remove button.
 */
package com.borland.jbuilder.wizard.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRowListener implements ActionListener {

  final AppletWizardPage2 page;

  AddRowListener(AppletWizardPage2 page)  {
    this.page = page;
  }

  public void actionPerformed(ActionEvent ae) {
    // Both row counts are read before addRow runs, so 2 existing rows give param2 and var2; after
    // removals a generated name can repeat.
    AppletWizardPage2.getTableModel(page).addRow(
                         new String[] { "param" + AppletWizardPage2.getTable(page).getRowCount(),
                                        "String",
                                        "",
                                        "var" + AppletWizardPage2.getTable(page).getRowCount(),
                                        "" });
    // ENABLE/DISABLE REMOVE BUTTON
    page.updateRemoveButton();
  }

}
