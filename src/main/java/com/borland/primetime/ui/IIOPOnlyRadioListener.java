/*
 * Forwards every action event to the panel's editSelectedListElement and ignores the event's
 * contents; the panel is fixed at construction.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The list panel's Edit button.
 */
class IIOPOnlyRadioListener implements ActionListener {
  private final ListPanel panel;

  IIOPOnlyRadioListener(ListPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.editSelectedListElement();
  }
}
