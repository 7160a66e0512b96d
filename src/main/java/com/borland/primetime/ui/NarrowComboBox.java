package com.borland.primetime.ui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A JComboBox that asks for little width, so it takes the width its layout gives it instead of
 * widening its container to fit its content.
 */
public class NarrowComboBox extends JComboBox {

  public NarrowComboBox() {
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
