/*
 * On a double press over the component it is attached to, switches the page style between 0 and 1;
 * any other style value becomes 0.
 */
package com.borland.jbuilder.wizard.project;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PageStyleToggleListener extends MouseAdapter {
  final JBProjectWizardPage2 page;

  PageStyleToggleListener(JBProjectWizardPage2 page) {
    this.page = page;
  }

  public void mousePressed(MouseEvent event) {
    if (event.getClickCount() == 2)
      page.setPageStyle(page.getPageStyle() == 0 ? 1 : 0);
  }
}
