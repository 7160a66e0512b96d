package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the dialog's onCancel; holds only that single reference.
 */
class GetParametersDialogAction2Listener implements ActionListener {
	final GetParametersDialog dialog;

	GetParametersDialogAction2Listener(GetParametersDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.onCancel(evt);
	}
}
