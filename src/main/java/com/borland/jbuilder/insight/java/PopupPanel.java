package com.borland.jbuilder.insight.java;

import javax.swing.JPanel;

/**
 * The content panel of the member popup; it never takes the focus from the editor.
 */
class PopupPanel extends JPanel {
  public boolean isFocusTraversable() {
    return false;
  }
}
