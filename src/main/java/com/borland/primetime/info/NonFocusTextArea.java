package com.borland.primetime.info;

import javax.swing.JTextArea;

/**
 * Shows the license terms without ever taking focus from Tab traversal.
 */
class NonFocusTextArea extends JTextArea {
  NonFocusTextArea(String s) {
    super(s);
  }

  // Keeps the text area out of focus traversal.
  public boolean isFocusTraversable() {
    return false;
  }
}
