/*
 * Routes each action event to the popup's onCancelAction and does nothing else.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PackagePopupFilterListener implements ActionListener {
  final PackagePopup popup;

  PackagePopupFilterListener(PackagePopup popup) {
    this.popup = popup;
  }

  public void actionPerformed(ActionEvent event) {
    popup.onCancelAction(event);
  }
}
