/*
 * Passes every key press to the dialog's onKey1 handler; key releases and typed keys are ignored
 * here.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DataModelerDialogKey1Adapter extends KeyAdapter {
	final DataModelerDialog dialog;

	DataModelerDialogKey1Adapter(DataModelerDialog dlg) {
		dialog = dlg;
	}

	public void keyPressed(KeyEvent e) {
		dialog.onKey1(e);
	}
}
