package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the dialog's saveAsAndRefresh; holds only that reference.
 */
class DataModelerDialogAction5Listener implements ActionListener {
	final DataModelerDialog dialog;

	DataModelerDialogAction5Listener(DataModelerDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.saveAsAndRefresh(evt);
	}
}
