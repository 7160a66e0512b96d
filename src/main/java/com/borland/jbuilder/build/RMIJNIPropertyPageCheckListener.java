/*
 * Enables or disables the RMI panel of the given RMIJNIPropertyPage to match its RMI check box
 * each time an action event arrives.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RMIJNIPropertyPageCheckListener implements ActionListener {
  final RMIJNIPropertyPage rmijnipage;

  RMIJNIPropertyPageCheckListener( RMIJNIPropertyPage rmijnipropertypage) {
    rmijnipage = rmijnipropertypage;
  }

  public void actionPerformed(ActionEvent event) {
    rmijnipage.setRmiPanelEnabled( rmijnipage, rmijnipage.getRmiCheckBox( rmijnipage).isSelected());
  }
}
