/*
 * On each action of AppletWizardPage3's HTML check box, enables the page's detail fields while the
 * box is selected and disables them otherwise.
 */
package com.borland.jbuilder.wizard.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HtmlCheckBoxListener implements ActionListener {

  final AppletWizardPage3 page;

  HtmlCheckBoxListener(AppletWizardPage3 page)  {
    this.page = page;
  }

  public void actionPerformed(ActionEvent ae) {
    AppletWizardPage3.updateDetailsEnabled(page, AppletWizardPage3.getHtmlCheckBox(page).isSelected());
  }

}
