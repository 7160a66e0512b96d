/*
 * Forwards each action event to the popup's onOkAction, so the watched component acts as the
 * popup's OK.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PackagePopupCommandListener implements ActionListener {
  final PackagePopup popup;

  PackagePopupCommandListener(PackagePopup popup) {
    this.popup = popup;
  }

  public void actionPerformed(ActionEvent event) {
    popup.onOkAction(event);
  }
}
