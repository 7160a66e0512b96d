/*
 * Forwards every action event unchanged to the dialog's onAction2 handler, keeping only the dialog
 * reference given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddAggregatesDialogAction2Listener implements ActionListener {
	final AddAggregatesDialog dialog;

	AddAggregatesDialogAction2Listener(AddAggregatesDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.onAction2(evt);
	}
}
