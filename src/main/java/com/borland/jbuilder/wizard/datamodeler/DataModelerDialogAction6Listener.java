package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the dialog's saveAndRefresh; holds only that reference.
 */
class DataModelerDialogAction6Listener implements ActionListener {
	final DataModelerDialog dialog;

	DataModelerDialogAction6Listener(DataModelerDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.saveAndRefresh(evt);
	}
}
