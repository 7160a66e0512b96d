/*
 * Forwards every action event unchanged to the dialog's onAction1 handler, keeping only the dialog
 * reference given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddAggregatesDialogAction1Listener implements ActionListener {
	final AddAggregatesDialog dialog;

	AddAggregatesDialogAction1Listener(AddAggregatesDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.onAction1(evt);
	}
}
