/*
 * Refreshes the parameter page's remove button whenever the table's row selection changes, so the
 * button tracks whether a row is selected.
 */
package com.borland.jbuilder.wizard.servlet;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener implements ListSelectionListener
{
	final ServletWizardPage3 page;

	RowSelectionListener(ServletWizardPage3 p)
	{
		page = p;
	}

	public void valueChanged(ListSelectionEvent lse)
	{
		page.updateRemoveButton();
	}
}
