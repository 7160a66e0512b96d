package com.borland.primetime.ui;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A row of buttons, laid out in a FlowLayout with the given alignment (FlowLayout.RIGHT by
 * default) and gap between and around them.
 */
public class ButtonStrip extends JPanel {

  public ButtonStrip() {
    this(FlowLayout.RIGHT);
  }

  public ButtonStrip(int alignment) {
    this(alignment, 6);
  }

  public ButtonStrip(int alignment, int gap) {
    super(new FlowLayout(alignment, gap, gap));
  }
}
