package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An empty 16x16 icon that keeps the text of icon-less items in line with the others.
 */
class BlankIcon implements Icon {

  public void paintIcon(Component c, Graphics g, int x, int y) {
  }

  public int getIconWidth() {
    return 16;
  }

  public int getIconHeight() {
    return 16;
  }
}
