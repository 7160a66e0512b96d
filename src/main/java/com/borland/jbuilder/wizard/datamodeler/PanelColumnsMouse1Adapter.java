/*
 * Passes every mouse click to the panel's onColumnListDoubleClick handler; no click-count check is
 * made here.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelColumnsMouse1Adapter extends MouseAdapter {
	final PanelColumns panel;

	PanelColumnsMouse1Adapter(PanelColumns pnl) {
		panel = pnl;
	}

	public void mouseClicked(MouseEvent e) {
		panel.onColumnListDoubleClick(e);
	}
}
