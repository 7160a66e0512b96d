/*
 * On every document edit, whether insert, remove or attribute change, marks the panel's text as
 * changed and only then asks it to refresh its button enablement.
 */
package com.borland.jbuilder.wizard.datamodeler;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PanelWhereDocumentListener implements DocumentListener {
	final PanelWhere panel;

	PanelWhereDocumentListener(PanelWhere pnl) {
		panel = pnl;
	}

	public void changedUpdate(DocumentEvent e) {
		panel.setTextChanged(true);
		panel.enableButtons();
	}

	public void removeUpdate(DocumentEvent e) {
		panel.setTextChanged(true);
		panel.enableButtons();
	}

	public void insertUpdate(DocumentEvent e) {
		panel.setTextChanged(true);
		panel.enableButtons();
	}
}
