package com.borland.primetime.ui;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 *  A panel with a fixed inset of 8 pixels on every side.
 */
class InsetPanel extends JPanel {
  InsetPanel(LayoutManager layout) {
    super(layout);
  }

  public Insets getInsets() {
    // A fresh Insets each call; any border's insets are ignored.
    return new Insets(8, 8, 8, 8);
  }
}
