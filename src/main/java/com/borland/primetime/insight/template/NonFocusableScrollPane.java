/*
 * Scroll pane that reports itself as not focus traversable, so focus skips it.
 */
package com.borland.primetime.insight.template;

import javax.swing.JScrollPane;

class NonFocusableScrollPane
    extends JScrollPane {
  public boolean isFocusTraversable() {
    return false;
  }
}
