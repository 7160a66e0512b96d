/*
 * Passes every action event to the panel's executeQuery handler, holding only the panel reference
 * given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelTestAction1Listener implements ActionListener {
	final PanelTest panel;

	PanelTestAction1Listener(PanelTest pnl) {
		panel = pnl;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.executeQuery(evt);
	}
}
