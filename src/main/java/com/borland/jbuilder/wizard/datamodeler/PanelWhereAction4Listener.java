/*
 * Passes every action event to the panel's onOperatorButton handler, holding only the panel
 * reference given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelWhereAction4Listener implements ActionListener {
	final PanelWhere panel;

	PanelWhereAction4Listener(PanelWhere pnl) {
		panel = pnl;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.onOperatorButton(evt);
	}
}
