/*
 * Whenever the watched component gains focus, passes focus straight on to the popup's tree.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PackagePopupFocusListener extends FocusAdapter {
  final PackagePopup popup;

  PackagePopupFocusListener(PackagePopup popup) {
    this.popup = popup;
  }

  public void focusGained(FocusEvent event) {
    popup.tree.requestFocus();
  }
}
