/*
 * Deletes the selected parameter row, reselects a neighbouring row and refreshes the remove
 * button; nothing happens when no row is selected.
 */
package com.borland.jbuilder.wizard.servlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowListener implements ActionListener
{
	final ServletWizardPage3 page;

	RemoveRowListener(ServletWizardPage3 p)
	{
		page = p;
	}

	public void actionPerformed(ActionEvent ae)
	{
		int selRow = ServletWizardPage3.getTable(page).getSelectedRow();
		if (selRow != -1)
		{
			ServletWizardPage3.getTableModel(page).removeRow(selRow);
			// Removing row 2 of 3 leaves 2 rows, so row 1 is selected; emptying the table gives -1
			// and no row is reselected.
			if (selRow == ServletWizardPage3.getTableModel(page).getRowCount())
				--selRow;
			if (selRow != -1)
				ServletWizardPage3.getTable(page).getSelectionModel().setSelectionInterval(selRow, selRow);

			page.updateRemoveButton();
		}
	}
}
