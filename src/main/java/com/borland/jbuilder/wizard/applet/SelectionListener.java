/*
 * Refreshes AppletWizardPage2's remove button on every table selection change, including adjusting
 * events, since none are filtered out.
 */
package com.borland.jbuilder.wizard.applet;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

  final AppletWizardPage2 page;

  SelectionListener(AppletWizardPage2 page)  {
    this.page = page;
  }

  public void valueChanged(ListSelectionEvent e) {
      page.updateRemoveButton();
    }

}
