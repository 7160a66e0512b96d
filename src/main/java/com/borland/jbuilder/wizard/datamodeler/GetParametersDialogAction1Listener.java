package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the dialog's showHelp (the button labelled Help); holds only that single reference.
 */
class GetParametersDialogAction1Listener implements ActionListener {
	final GetParametersDialog dialog;

	GetParametersDialogAction1Listener(GetParametersDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.showHelp(evt);
	}
}
