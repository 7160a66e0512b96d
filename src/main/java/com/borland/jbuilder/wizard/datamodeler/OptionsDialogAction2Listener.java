/*
 * Passes every action event to the dialog's showHelp handler, holding only the dialog reference
 * given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsDialogAction2Listener implements ActionListener {
	final OptionsDialog dialog;

	OptionsDialogAction2Listener(OptionsDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.showHelp(evt);
	}
}
