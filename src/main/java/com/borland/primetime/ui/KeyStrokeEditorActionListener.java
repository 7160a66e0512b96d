package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handle actions for the widget in the panel.
 */

class KeyStrokeEditorActionListener
    implements ActionListener {
  final KeyStrokeEditorPanel panel;

  KeyStrokeEditorActionListener(KeyStrokeEditorPanel pnl) {
    panel = pnl;
  }

/**
 * Every action event is handed to the panel's processAction.
 */
public void actionPerformed(ActionEvent e) {
  panel.processAction(e);
}
}
