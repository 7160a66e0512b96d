package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the colour chosen in the popup's ColorPanel into the combo and closes the popup.
 */
class ToolsMenuKeyListener implements ActionListener {
  final ColorComboPopup popup;

  ToolsMenuKeyListener(ColorComboPopup popup) {
    this.popup = popup;
  }

  public void actionPerformed(ActionEvent e) {
    popup.combo.setCustomColors(popup.panel.getCustomColors());
    popup.combo.setSelectedItem(popup.panel.getSelectedColor());
    popup.hide();
  }
}
