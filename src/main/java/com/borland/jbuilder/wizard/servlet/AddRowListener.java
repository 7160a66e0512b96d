/*
 * Appends a default parameter row to the page's table, starts editing its first cell and refreshes
 * the remove button.
 */
package com.borland.jbuilder.wizard.servlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRowListener implements ActionListener
{
	final ServletWizardPage3 page;

	AddRowListener(ServletWizardPage3 p)
	{
		page = p;
	}

	public void actionPerformed(ActionEvent ae)
	{
		// The row count is read before addRow runs, so with two rows already present the new row
		// gets param2 and var2.
		ServletWizardPage3.getTableModel(page).addRow(new String[]
																					 {"param"+ServletWizardPage3.getTable(page).getRowCount(),"String",""
																						,"var"+ServletWizardPage3.getTable(page).getRowCount(),""});

		ServletWizardPage3.getTable(page).editCellAt(ServletWizardPage3.getTable(page).getRowCount()-1,0);
		page.updateRemoveButton();
	}
}
