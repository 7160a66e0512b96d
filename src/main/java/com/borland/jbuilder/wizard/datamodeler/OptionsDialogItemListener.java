/*
 * Passes every item state change, selection and deselection alike, to the dialog's onEnableToggled
 * handler.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OptionsDialogItemListener implements ItemListener {
	final OptionsDialog dialog;

	OptionsDialogItemListener(OptionsDialog dlg) {
		dialog = dlg;
	}

	public void itemStateChanged(ItemEvent evt) {
		dialog.onEnableToggled(evt);
	}
}
