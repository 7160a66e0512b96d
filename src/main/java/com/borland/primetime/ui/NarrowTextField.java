package com.borland.primetime.ui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A JTextField that asks for little width, so it takes the width its layout gives it instead of
 * widening its container to fit its content.
 */
public class NarrowTextField extends JTextField {

  public NarrowTextField() {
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
