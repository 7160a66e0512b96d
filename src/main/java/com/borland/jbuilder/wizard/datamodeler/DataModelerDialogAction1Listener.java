package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the dialog's closeAction; holds only that reference.
 */
class DataModelerDialogAction1Listener implements ActionListener {
	final DataModelerDialog dialog;

	DataModelerDialogAction1Listener(DataModelerDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.closeAction(evt);
	}
}
