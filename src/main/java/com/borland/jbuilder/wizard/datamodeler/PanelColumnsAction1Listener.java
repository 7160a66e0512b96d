/*
 * Passes every action event to the panel's addAllFields handler, holding only the panel reference
 * given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelColumnsAction1Listener implements ActionListener {
	final PanelColumns panel;

	PanelColumnsAction1Listener(PanelColumns pnl) {
		panel = pnl;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.addAllFields(evt);
	}
}
