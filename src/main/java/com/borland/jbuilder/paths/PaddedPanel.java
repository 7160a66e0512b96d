/*
 * JPanel with the given layout that always reports an 8-pixel inset on every side.
 */
package com.borland.jbuilder.paths;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class PaddedPanel extends JPanel {
  public Insets getInsets() {
    return new Insets(8, 8, 8, 8);
  }

  PaddedPanel(LayoutManager layoutManager) {
    super(layoutManager);
  }
}
