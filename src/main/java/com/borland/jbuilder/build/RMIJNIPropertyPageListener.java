/*
 * Mirrors the JNI check box's selection onto the enabled state of the JNI panel of the same
 * RMIJNIPropertyPage, once per action event.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RMIJNIPropertyPageListener implements ActionListener {
  final RMIJNIPropertyPage rmijnipage;

  RMIJNIPropertyPageListener(RMIJNIPropertyPage rmijnipropertypage) {
    rmijnipage = rmijnipropertypage;
  }

  public void actionPerformed(ActionEvent event) {
    rmijnipage.setJniPanelEnabled( rmijnipage, rmijnipage.getJniCheckBox( rmijnipage).isSelected());
  }
}
