/*
 * Enables the IDL build page's options whenever the compiler combo's selected text is anything but
 * "None", compared ignoring case, so "none" also disables them.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IDLBuildPropertyPageComboListener implements ActionListener {
  final IDLBuildPropertyPage idlpage;

  IDLBuildPropertyPageComboListener(IDLBuildPropertyPage idlbuildpropertypage) {
    idlpage = idlbuildpropertypage;
  }

  public void actionPerformed( ActionEvent event) {
    boolean done = !((String)idlpage.getCompilerCombo(idlpage).getSelectedItem()).equalsIgnoreCase("None");
    idlpage.setPageEnabled(this.idlpage, done);
  }
}
