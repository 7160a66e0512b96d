package com.borland.primetime.ui;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 *  A panel with a fixed inset of 8 pixels on every side.
 */
class PaddedPanel extends JPanel {
  PaddedPanel(LayoutManager layout) {
    super(layout);
  }

  public Insets getInsets() {
    // Same fixed 8-pixel padding as InsetPanel; border insets are not added.
    return new Insets(8, 8, 8, 8);
  }
}
