/*
 * Toggles the page between styles 0 and 1 when its label is double-clicked.
 */
package com.borland.jbuilder.wizard.method;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PageStyleListener extends MouseAdapter {

  final MethodWizardPage1 page;

  PageStyleListener(MethodWizardPage1 page)
  {
    this.page = page;
  }

  // a double click toggles the page style
  public void mousePressed(MouseEvent e)
  {
    // A third rapid press reports a count of 3 and is ignored.
    if (e.getClickCount() == 2) {
      page.setPageStyle(page.getPageStyle() == 0
                        ? 1
                        : 0);
    }
  }
}
