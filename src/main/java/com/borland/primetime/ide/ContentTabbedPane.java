package com.borland.primetime.ide;

import javax.swing.JTabbedPane;

class ContentTabbedPane
    extends JTabbedPane {
  /**
   * Constructs a new ContentTabbedPane for a ContentView that does not request focus.
   */
  ContentTabbedPane(ContentView contentView) {
    this.setRequestFocusEnabled(false);
  }

  /**
   * The tabs never take keyboard focus, whether by clicking or by traversal.
   */
  public boolean isFocusTraversable() {
    return false;
  }
}
