/*
 * Forwards every action event unchanged to the dialog's onAction3 handler, keeping only the dialog
 * reference given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddAggregatesDialogAction3Listener implements ActionListener {
	final AddAggregatesDialog dialog;

	AddAggregatesDialogAction3Listener(AddAggregatesDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.onAction3(evt);
	}
}
