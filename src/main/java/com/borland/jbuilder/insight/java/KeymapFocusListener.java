/*
 * When a KeyStrokeEditorTextField gains focus, hands the key stroke it currently holds to the
 * settings panel's checkKeyStroke. Focus gains on other component types are ignored.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.KeyStrokeEditorTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class KeymapFocusListener extends FocusAdapter {
  // look-up the command belonging to this keystroke
  final DefaultKeymapSettingsPanel panel;

  KeymapFocusListener(DefaultKeymapSettingsPanel panel) {
    this.panel = panel;
  }

  public void focusGained(FocusEvent event) {
    if(event.getSource() instanceof KeyStrokeEditorTextField) {
      KeyStrokeEditorTextField field =
        (KeyStrokeEditorTextField)event.getSource();
      panel.checkKeyStroke(field.getKeyStroke());
    }
  }
}
