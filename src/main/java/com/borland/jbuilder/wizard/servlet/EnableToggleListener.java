/*
 * Keeps the servlet-tag and a-ref check boxes on a ServletWizardPage2 enabled only while its shtml
 * check box is selected, re-checking this on every action event it receives.
 */
package com.borland.jbuilder.wizard.servlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableToggleListener implements ActionListener {
  final ServletWizardPage2 page;

  EnableToggleListener(ServletWizardPage2 page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    page.servletTagCheck.setEnabled(page.shtmlCheck.isSelected());
    page.arefCheck.setEnabled(page.shtmlCheck.isSelected());
  }
}
