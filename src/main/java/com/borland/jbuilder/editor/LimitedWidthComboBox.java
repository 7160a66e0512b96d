package com.borland.jbuilder.editor;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Combo box of the path search dialog whose preferred width is capped at 360 pixels, so long
 * entries cannot widen the dialog.
 */
class LimitedWidthComboBox extends JComboBox {
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    if (size.width > 360) {
      size.width = 360;
    }
    return size;
  }

  LimitedWidthComboBox(SearchPathDialog dialog) {
  }
}
