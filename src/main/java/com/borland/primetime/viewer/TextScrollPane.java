/*
 * Scroll pane for text: plain panels fill both lower corners, a text-field border is reapplied on
 * every look-and-feel update, and it does no painting of its own.
 */
package com.borland.primetime.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

class TextScrollPane extends JScrollPane {
  TextScrollPane() {
    this.setCorner("LOWER_LEFT_CORNER", new JPanel());
    this.setCorner("LOWER_RIGHT_CORNER", new JPanel());
  }

  public void paintComponent(Graphics graphics) {
  }

  public void updateUI() {
    super.updateUI();
    this.setBorder(UIManager.getBorder("TextField.border"));
  }
}
