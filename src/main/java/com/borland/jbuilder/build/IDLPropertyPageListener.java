/*
 * On each action, reads whether the page's process-IDL box is selected and passes that flag to
 * IDLPropertyPage.accessApplyEnabled for the same page.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IDLPropertyPageListener implements ActionListener {
  final IDLPropertyPage idlpage;

  IDLPropertyPageListener(IDLPropertyPage idlpropertypage) {
    idlpage = idlpropertypage;
  }

  public void actionPerformed(ActionEvent event) {
    IDLPropertyPage.accessApplyEnabled(idlpage, IDLPropertyPage.accessProcessIdlBox(idlpage).isSelected());
  }
}
