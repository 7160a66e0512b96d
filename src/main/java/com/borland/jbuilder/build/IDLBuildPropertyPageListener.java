/*
 * Keeps the IDL build page's enabled state matching its process-IDL check box, re-reading the
 * box's selection on each action event.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IDLBuildPropertyPageListener implements ActionListener {
  final IDLBuildPropertyPage idlpage;

  IDLBuildPropertyPageListener( IDLBuildPropertyPage idlbuildpropertypage) {
    idlpage = idlbuildpropertypage;
  }

  public void actionPerformed( ActionEvent event) {
    idlpage.setPageEnabled(this.idlpage, idlpage.getProcessIdlBox(idlpage).isSelected());
  }
}
