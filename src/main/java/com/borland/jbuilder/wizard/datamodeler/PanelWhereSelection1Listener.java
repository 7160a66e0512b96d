/*
 * Passes every list selection change, including events sent while the selection is still
 * adjusting, to the panel's onColumnSelectionChanged handler.
 */
package com.borland.jbuilder.wizard.datamodeler;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelWhereSelection1Listener implements ListSelectionListener {
	final PanelWhere panel;

	PanelWhereSelection1Listener(PanelWhere pnl) {
		panel = pnl;
	}

	public void valueChanged(ListSelectionEvent e) {
		panel.onColumnSelectionChanged(e);
	}
}
