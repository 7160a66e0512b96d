/*
 * Panel that reports itself as not focus traversable, so focus skips it.
 */
package com.borland.primetime.insight.template;

import javax.swing.JPanel;

class NonFocusablePanel
    extends JPanel {
  public boolean isFocusTraversable() {
    return false;
  }
}
