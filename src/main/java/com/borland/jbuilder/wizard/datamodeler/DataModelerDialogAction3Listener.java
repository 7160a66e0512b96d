package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the dialog's editTransactions; holds only that reference.
 */
class DataModelerDialogAction3Listener implements ActionListener {
	final DataModelerDialog dialog;

	DataModelerDialogAction3Listener(DataModelerDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.editTransactions(evt);
	}
}
