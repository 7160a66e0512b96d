package com.borland.jbuilder.designer.menu;

import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.JPanel;

/**
 * The surface of the menu designer's view: the menu bar (or popup menu) being designed, the
 * popups of its menus and the label editor, all placed by hand. Item coordinates are reckoned
 * relative to it (see EditMenuItem.toRootCoordinates).
 */
class RootPanel extends JPanel {

  RootPanel() {
    setLayout(null);
    setBackground(SystemColor.control);
  }

  public Dimension getPreferredSize() {
    int w = 0;
    int h = 0;
    for (int i = 0; i < getComponentCount(); i++) {
      if (getComponent(i).isVisible()) {
        w = Math.max(w, getComponent(i).getX() + getComponent(i).getWidth());
        h = Math.max(h, getComponent(i).getY() + getComponent(i).getHeight());
      }
    }
    return new Dimension(Math.max(w, 200), Math.max(h + 20, 200));
  }
}
