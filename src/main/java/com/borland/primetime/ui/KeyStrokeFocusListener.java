/*
 * Moves focus back to the panel's keystroke field after any item state change, whether the item
 * was selected or deselected.
 */
package com.borland.primetime.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class KeyStrokeFocusListener implements ItemListener {
  final KeyStrokeEditorPanel panel;
  public void itemStateChanged(final ItemEvent event) {
    panel.keyStrokeField.requestFocus();
  }
  KeyStrokeFocusListener(final KeyStrokeEditorPanel panel) {
    super();
    this.panel = panel;
  }
}
