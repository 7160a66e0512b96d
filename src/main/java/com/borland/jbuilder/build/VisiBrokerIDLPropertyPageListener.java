/*
 * Turns the VisiBroker IDL page's controls on or off through setUIEnabled, following whether its
 * process check box is selected when the action fires.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VisiBrokerIDLPropertyPageListener implements ActionListener {
  final VisiBrokerIDLPropertyPage idlpage;

  VisiBrokerIDLPropertyPageListener(
      VisiBrokerIDLPropertyPage visiBrokerIDLPropertyPage) {
    idlpage = visiBrokerIDLPropertyPage;
  }

  public void actionPerformed(ActionEvent event) {
    idlpage.setUIEnabled(this.idlpage, idlpage.getProcessCheck(idlpage).isSelected());
  }
}
