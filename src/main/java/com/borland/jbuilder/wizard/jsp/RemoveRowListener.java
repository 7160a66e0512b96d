package com.borland.jbuilder.wizard.jsp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

class RemoveRowListener implements ActionListener {
	final JspWizardPage2 page;

	RemoveRowListener(JspWizardPage2 page) {
		this.page = page;
	}

	/**
	 * Removes the selected row from the list.
	 */
	public void actionPerformed(ActionEvent ev) {
		// With three rows and row 2 selected, removal leaves two rows and row 1 is selected.
		// Removing the only row leaves -1, and nothing is selected.
		int selectedRow = JspWizardPage2.getTable(page).getSelectedRow();
		if (selectedRow != -1) {
			DefaultTableModel m = JspWizardPage2.getTableModel(page);
			m.removeRow(selectedRow);
			if (selectedRow == JspWizardPage2.getTableModel(page).getRowCount()) {
				// the last row was removed; select the one before it
				selectedRow--;
			}
			if (selectedRow != -1) {
				JspWizardPage2.getTable(page).getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
			}
			// Called after the selection change so the button reflects the new row count.
			page.updateRemoveButton();
		}
	}
}
