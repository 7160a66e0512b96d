package com.borland.primetime.wizard;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * The icon panel of a BasicWizardPage: paints the page's large icon in the regular style and its
 * small icon in the complex style, and is as large as that icon.
 */
class JspBufferNodeList extends JPanel {
  final BasicWizardPage page;

  JspBufferNodeList(BasicWizardPage page) {
    this.page = page;
    setOpaque(false);
  }

  private Icon currentIcon() {
    return page.getPageStyle() == BasicWizardPage.STYLE_REGULAR ? page.getLargeIcon() : page.getSmallIcon();
  }

  public Dimension getPreferredSize() {
    Icon icon = currentIcon();
    return icon != null ? new Dimension(icon.getIconWidth(), icon.getIconHeight()) : new Dimension(0, 0);
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Icon icon = currentIcon();
    if (icon != null) {
      icon.paintIcon(this, g, 0, 0);
    }
  }
}
