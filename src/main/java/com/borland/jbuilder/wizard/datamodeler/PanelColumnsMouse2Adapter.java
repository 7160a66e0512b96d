/*
 * Passes every mouse click to the panel's onFieldDoubleClick handler; no click-count check is made
 * here.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelColumnsMouse2Adapter extends MouseAdapter {
	final PanelColumns panel;

	PanelColumnsMouse2Adapter(PanelColumns pnl) {
		panel = pnl;
	}

	public void mouseClicked(MouseEvent e) {
		panel.onFieldDoubleClick(e);
	}
}
