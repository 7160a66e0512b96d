/*
 * On any property change, copies the current look and feel's label foreground, background and font
 * onto the panel's description and status areas, so both text areas look like labels.
 */
package com.borland.jbuilder.insight.java;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

class KeymapPanelLookAndFeelListener implements PropertyChangeListener {
  final DefaultKeymapSettingsPanel panel;

  KeymapPanelLookAndFeelListener(DefaultKeymapSettingsPanel panel) {
    this.panel = panel;
  }

  // react to a change in the look&feel
  public void propertyChange(PropertyChangeEvent event) {
    // Reads UIManager at call time, so the new look and feel must already be installed.
    panel.descriptionArea.setForeground(UIManager.getColor("Label.foreground"));
    panel.descriptionArea.setBackground(UIManager.getColor("Label.background"));
    panel.descriptionArea.setFont(UIManager.getFont("Label.font"));
    panel.statusArea.setForeground(UIManager.getColor("Label.foreground"));
    panel.statusArea.setBackground(UIManager.getColor("Label.background"));
    panel.statusArea.setFont(UIManager.getFont("Label.font"));
  }
}
