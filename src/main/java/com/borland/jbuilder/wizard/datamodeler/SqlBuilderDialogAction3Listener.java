/*
 * Passes every action event to the dialog's onOk handler, holding only the dialog reference given
 * at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SqlBuilderDialogAction3Listener implements ActionListener {
	final SqlBuilderDialog dialog;

	SqlBuilderDialogAction3Listener(SqlBuilderDialog dlg) {
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.onOk(evt);
	}
}
