/*
 * Swing action built with the given name and icon that passes every action event on to the
 * dialog's onAbstractAction2 handler, holding only that dialog reference.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class DataModelerDialogAbstractAction2 extends AbstractAction {
	final DataModelerDialog dialog;

	DataModelerDialogAbstractAction2(DataModelerDialog dlg, String name, Icon icon) {
		super(name, icon);
		dialog = dlg;
	}

	public void actionPerformed(ActionEvent evt) {
		dialog.onAbstractAction2(evt);
	}
}
