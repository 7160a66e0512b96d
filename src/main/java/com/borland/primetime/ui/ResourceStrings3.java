/*
 * On each action, asks the ListPanel it was built with to move its selected element, passing a
 * step of -1.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The list panel's Move Up button.
 */
class ResourceStrings3 implements ActionListener {
  private final ListPanel panel;

  ResourceStrings3(ListPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.moveSelectedListElement(-1);
  }
}
