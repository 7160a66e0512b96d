package com.borland.primetime.actions;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * An empty gap between groups on an ActionPalettePage, of the page's separator size.
 */
class PageSeparator extends JPanel {

  PageSeparator(ActionPalettePage page) {
    this.page = page;
    setOpaque(false);
  }

  public Dimension getPreferredSize() {
    return new Dimension(page.separatorSize);
  }

  final ActionPalettePage page;
}
