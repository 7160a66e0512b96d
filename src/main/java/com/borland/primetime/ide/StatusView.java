package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The status bar at the bottom of a browser: one line of text.
 */
public class StatusView extends JPanel {
  JLabel label = new JLabel(" ");

  public StatusView(Browser browser) {
    super(new BorderLayout());
    label.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));
    add(label, BorderLayout.CENTER);
    setBorder(BorderFactory.createLoweredBevelBorder());
  }

  public void setText(String text) {
    setText(text, UIManager.getColor("Label.foreground"));
  }

  /**
   * An empty or null text leaves a blank line, so the bar keeps its height.
   */
  public void setText(String text, Color color) {
    label.setForeground(color);
    label.setText(text == null || text.length() == 0 ? " " : text);
  }
}
