/*
 * Panel filled by one plain child panel in the desktop background colour.
 */
package com.borland.primetime.ide;

import java.awt.LayoutManager;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

class DesktopPanel extends JPanel {
DesktopPanel(TabbedContentManager pane, LayoutManager manager) {
  super(manager);
}
/**
 * The JPanel constructor already calls this, so the filler exists from the start; each call
 * removes all children before adding a new one.
 */
public void updateUI() {
  super.updateUI();
  // Ensure the desktop gets an appropriate background when the theme changes
  JComponent blah = new JPanel();
  if (UIManager.getLookAndFeel().getClass().getName().startsWith("com.sun.java.swing.plaf.windows"))
    blah.setBackground(SystemColor.desktop);
  else
    blah.setBackground(UIManager.getColor("Desktop.background"));
  removeAll();
  add(blah);
  setBorder(BorderFactory.createLoweredBevelBorder());
}
}
