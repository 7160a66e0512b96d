/*
 * Passes every mouse click to the panel's onOperatorMouse handler; no click-count check is made
 * here.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelWhereMouse2Adapter extends MouseAdapter {
	final PanelWhere panel;

	PanelWhereMouse2Adapter(PanelWhere pnl) {
		panel = pnl;
	}

	public void mouseClicked(MouseEvent e) {
		panel.onOperatorMouse(e);
	}
}
