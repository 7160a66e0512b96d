/*
 * Passes every list selection change, including events sent while the selection is still
 * adjusting, to the panel's onSelectionChanged handler.
 */
package com.borland.jbuilder.wizard.datamodeler;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelColumnsSelection1Listener implements ListSelectionListener {
	final PanelColumns panel;

	PanelColumnsSelection1Listener(PanelColumns pnl) {
		panel = pnl;
	}

	public void valueChanged(ListSelectionEvent e) {
		panel.onSelectionChanged(e);
	}
}
