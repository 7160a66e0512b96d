/*
 * Keeps the Remove Bean button and the table's enabled state in step with the bean table's row
 * selection.
 */
package com.borland.jbuilder.wizard.jsp;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionUpdater implements ListSelectionListener {
	final JspWizardPage2 page;

	SelectionUpdater(JspWizardPage2 page) {
		this.page = page;
	}

	public void valueChanged(ListSelectionEvent event) {
		page.updateRemoveButton();
	}
}
