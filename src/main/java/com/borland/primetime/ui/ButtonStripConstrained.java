/*
 * Before every layout pass and every preferred-size query, measures the widest button and gives
 * that width to all buttons, keeping each button's own height; components that are not buttons
 * keep their sizes.
 */
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;

/**
 * A ButtonStrip whose buttons all take the width of the widest.
 */
public class ButtonStripConstrained extends ButtonStrip {

  public ButtonStripConstrained() {
  }

  public ButtonStripConstrained(int alignment) {
    super(alignment);
  }

  public void doLayout() {
    equalizeButtons();
    super.doLayout();
  }

  public Dimension getPreferredSize() {
    equalizeButtons();
    return super.getPreferredSize();
  }

  void equalizeButtons() {
    Component[] components = getComponents();
    int width = 0;
    // Clearing the preferred size first matters: otherwise the width forced on the last pass would
    // be measured again, and buttons could never shrink after a label gets shorter.
    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof AbstractButton) {
        ((AbstractButton)components[i]).setPreferredSize(null);
        width = Math.max(width, components[i].getPreferredSize().width);
      }
    }
    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof AbstractButton) {
        Dimension size = components[i].getPreferredSize();
        components[i].setPreferredSize(new Dimension(width, size.height));
      }
    }
  }
}
