package com.borland.primetime.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 *  ColorComboRenderer is the cell renderer for a ColorCombo.  It shows the
 *  combo's selected color as the cell background.
 */
class ColorComboRenderer extends DefaultListCellRenderer {
  final ColorCombo colorCombo;

  ColorComboRenderer(ColorCombo colorCombo) {
    this.colorCombo = colorCombo;
  }

  public void updateUI() {
    // Called on look-and-feel changes; reinstalls ColorComboRendererUI each time.
    setUI(new ColorComboRendererUI(this));
  }

  public Component getListCellRendererComponent(JList list, Object value, int row, boolean selected, boolean hasFocus) {
    Component ans = super.getListCellRendererComponent(list, value, row, selected, hasFocus);

    setText("  ");
    // Every row gets the combo's selected color, ignoring value and selection highlight.
    setBackground(colorCombo.getSelectedColor());
    return ans;
  }
}
