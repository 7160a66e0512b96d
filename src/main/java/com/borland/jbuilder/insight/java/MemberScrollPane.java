package com.borland.jbuilder.insight.java;

import javax.swing.JScrollPane;

/**
 * The scroll pane of the member popup; it never takes the focus from the editor.
 */
class MemberScrollPane extends JScrollPane {
  public boolean isFocusTraversable() {
    return false;
  }
}
