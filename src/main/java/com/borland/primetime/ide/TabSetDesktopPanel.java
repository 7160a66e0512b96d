/*
 * Panel filled by one plain child panel in the desktop background colour, refreshed on
 * look-and-feel changes.
 */
package com.borland.primetime.ide;

import java.awt.LayoutManager;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

// Used by TabSetContentManager.
class TabSetDesktopPanel extends JPanel {
TabSetDesktopPanel(TabSetContentManager csm, LayoutManager lm) {
  super(lm);
}
/**
 * The JPanel constructor calls this, so the filler exists from construction; each call removes all
 * children and adds a new filler.
 */
public void updateUI() {
  super.updateUI();
  JComponent blah = new JPanel();
  // Ensure the desktop gets an appropriate background when the theme changes
  if (UIManager.getLookAndFeel().getClass().getName().startsWith("com.sun.java.swing.plaf.windows"))
    blah.setBackground(SystemColor.desktop);
  else
    blah.setBackground(UIManager.getColor("Desktop.background"));
  removeAll();
  add(blah);
  setBorder(BorderFactory.createLoweredBevelBorder());
}
}
