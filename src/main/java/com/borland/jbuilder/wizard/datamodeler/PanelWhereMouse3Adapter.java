/*
 * Passes every mouse click to the panel's onColumnMouse handler; no click-count check is made
 * here.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelWhereMouse3Adapter extends MouseAdapter {
	final PanelWhere panel;

	PanelWhereMouse3Adapter(PanelWhere pnl) {
		panel = pnl;
	}

	public void mouseClicked(MouseEvent e) {
		panel.onColumnMouse(e);
	}
}
