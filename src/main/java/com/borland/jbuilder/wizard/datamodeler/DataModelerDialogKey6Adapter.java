/*
 * Passes every key press to the dialog's onKey6 handler; key releases and typed keys are ignored
 * here.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DataModelerDialogKey6Adapter extends KeyAdapter {
	final DataModelerDialog dialog;

	DataModelerDialogKey6Adapter(DataModelerDialog dlg) {
		dialog = dlg;
	}

	public void keyPressed(KeyEvent e) {
		dialog.onKey6(e);
	}
}
