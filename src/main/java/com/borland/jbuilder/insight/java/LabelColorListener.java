/*
 * Keeps the keymap panel's description area looking like a label. It copies the current label
 * foreground, background and font from the UI defaults whenever any UIManager property changes.
 */
package com.borland.jbuilder.insight.java;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

class LabelColorListener implements PropertyChangeListener {
  final SimpleKeymapSettingsPanel panel;

  LabelColorListener(SimpleKeymapSettingsPanel panel) {
    this.panel = panel;
  }

  public void propertyChange(PropertyChangeEvent e) {
    panel.descriptionArea.setForeground(UIManager.getColor("Label.foreground"));
    panel.descriptionArea.setBackground(UIManager.getColor("Label.background"));
    panel.descriptionArea.setFont(UIManager.getFont("Label.font"));
  }
}
