/*
 * Forwards every item event unchanged to the keystroke editor panel's handleItemChange method.
 */
package com.borland.primetime.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class KeyStrokeItemListener implements ItemListener {
  final KeyStrokeEditorPanel panel;
  public void itemStateChanged(final ItemEvent event) {
    panel.handleItemChange(event);
  }
  KeyStrokeItemListener(final KeyStrokeEditorPanel panel) {
    super();
    this.panel = panel;
  }
}
