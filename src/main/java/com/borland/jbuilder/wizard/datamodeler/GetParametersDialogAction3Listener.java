package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the dialog's onOk (the button labelled OK); holds only that single reference.
 */
class GetParametersDialogAction3Listener implements ActionListener {
	final GetParametersDialog dialog;

	GetParametersDialogAction3Listener(GetParametersDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.onOk(evt);
	}
}
