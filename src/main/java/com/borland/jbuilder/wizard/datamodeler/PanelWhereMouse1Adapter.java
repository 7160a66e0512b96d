/*
 * Passes every mouse click to the panel's onFunctionMouse handler; no click-count check is made
 * here.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelWhereMouse1Adapter extends MouseAdapter {
	final PanelWhere panel;

	PanelWhereMouse1Adapter(PanelWhere pnl) {
		panel = pnl;
	}

	public void mouseClicked(MouseEvent e) {
		panel.onFunctionMouse(e);
	}
}
