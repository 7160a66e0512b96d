package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the dialog's closeAction; holds only that reference.
 */
class DataModelerDialogAction4Listener implements ActionListener {
	final DataModelerDialog dialog;

	DataModelerDialogAction4Listener(DataModelerDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.closeAction(evt);
	}
}
