package com.borland.primetime.ui;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A JLabel that asks for little width, so it takes the width its layout gives it instead of
 * widening its container to fit its content.
 */
public class NarrowLabel extends JLabel {

  public NarrowLabel() {
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    size.width = Math.min(size.width, NARROW_WIDTH);
    return size;
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  static final int NARROW_WIDTH = 50;
}
