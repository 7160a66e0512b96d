/*
 * Forwards the package button's action events to the test frame, which shows or hides its package
 * popup.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PackagePopupToggleListener implements ActionListener {
  final PopupTestFrame frame;

  PackagePopupToggleListener(PopupTestFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.togglePackagePopup(e);
  }
}
