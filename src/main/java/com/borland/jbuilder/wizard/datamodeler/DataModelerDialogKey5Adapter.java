/*
 * Passes every key press to the dialog's onKey5 handler; key releases and typed keys are ignored
 * here.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DataModelerDialogKey5Adapter extends KeyAdapter {
	final DataModelerDialog dialog;

	DataModelerDialogKey5Adapter(DataModelerDialog dlg) {
		dialog = dlg;
	}

	public void keyPressed(KeyEvent e) {
		dialog.onKey5(e);
	}
}
