/*
 * Passes every key press to the dialog's onKey4 handler; key releases and typed keys are ignored
 * here.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DataModelerDialogKey4Adapter extends KeyAdapter {
	final DataModelerDialog dialog;

	DataModelerDialogKey4Adapter(DataModelerDialog dlg) {
		dialog = dlg;
	}

	public void keyPressed(KeyEvent e) {
		dialog.onKey4(e);
	}
}
