/*
 * Passes every action event to the dialog's onCancel handler, holding only the dialog reference
 * given at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SqlBuilderDialogAction2Listener implements ActionListener {
	final SqlBuilderDialog dialog;

	SqlBuilderDialogAction2Listener(SqlBuilderDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.onCancel(evt);
	}
}
