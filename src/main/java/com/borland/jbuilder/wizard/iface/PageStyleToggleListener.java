/*
 * Mouse listener that flips its page between style 0 and 1 on a double-click press; any other
 * style value becomes 0.
 */
package com.borland.jbuilder.wizard.iface;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PageStyleToggleListener extends MouseAdapter {
  final InterfaceWizardPage1 page;
  PageStyleToggleListener(InterfaceWizardPage1 page) {
    this.page = page;
  }

  public void mousePressed(MouseEvent e) {
    if (e.getClickCount() == 2) {
      page.setPageStyle(page.getPageStyle() == 0 ? 1 : 0);
    }
  }
}
