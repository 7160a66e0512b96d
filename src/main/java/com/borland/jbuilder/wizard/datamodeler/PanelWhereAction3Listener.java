/*
 * Passes every action event to the panel's onColumnButton handler, holding only the panel
 * reference given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelWhereAction3Listener implements ActionListener {
	final PanelWhere panel;

	PanelWhereAction3Listener(PanelWhere pnl) {
		panel = pnl;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.onColumnButton(evt);
	}
}
