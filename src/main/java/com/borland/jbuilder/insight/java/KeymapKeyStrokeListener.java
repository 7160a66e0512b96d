/*
 * Runs the same key-stroke check as KeymapFocusListener, but on an action event. A
 * KeyStrokeEditorTextField source has its current key stroke passed to the panel's checkKeyStroke,
 * and other sources are skipped.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.KeyStrokeEditorTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeymapKeyStrokeListener implements ActionListener {
  // look-up the command belonging to this keystroke
  final DefaultKeymapSettingsPanel panel;

  KeymapKeyStrokeListener(DefaultKeymapSettingsPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent event) {
    if(event.getSource() instanceof KeyStrokeEditorTextField) {
      KeyStrokeEditorTextField field =
              (KeyStrokeEditorTextField)event.getSource();
      panel.checkKeyStroke(field.getKeyStroke());
    }
  }
}
