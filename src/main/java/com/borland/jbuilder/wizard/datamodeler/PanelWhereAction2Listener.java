/*
 * Passes every action event to the panel's insertParameter handler, holding only the panel
 * reference given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelWhereAction2Listener implements ActionListener {
	final PanelWhere panel;

	PanelWhereAction2Listener(PanelWhere pnl) {
		panel = pnl;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.insertParameter(evt);
	}
}
