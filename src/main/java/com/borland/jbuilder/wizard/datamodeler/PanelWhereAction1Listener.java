/*
 * Passes every action event to the panel's onFunctionButton handler, holding only the panel
 * reference given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelWhereAction1Listener implements ActionListener {
	final PanelWhere panel;

	PanelWhereAction1Listener(PanelWhere pnl) {
		panel = pnl;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.onFunctionButton(evt);
	}
}
