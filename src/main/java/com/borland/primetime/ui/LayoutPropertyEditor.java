/*
 * Forwards every action event to the panel's moveSelectedListElement with the argument 1 and
 * ignores the event's contents.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The list panel's Move Down button.
 */
class LayoutPropertyEditor implements ActionListener {
  private final ListPanel panel;

  LayoutPropertyEditor(ListPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.moveSelectedListElement(1);
  }
}
