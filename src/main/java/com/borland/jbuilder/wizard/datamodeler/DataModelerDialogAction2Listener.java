package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the dialog's showHelp (Help|Contents); holds only that reference.
 */
class DataModelerDialogAction2Listener implements ActionListener {
	final DataModelerDialog dialog;

	DataModelerDialogAction2Listener(DataModelerDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.showHelp(evt);
	}
}
