/*
 * Sends key presses to the popup's isKeyboardQuit and typed keys to handleDialogKey, ignoring what
 * either returns.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PackagePopupKeyListener extends KeyAdapter {
  final PackagePopup popup;

  PackagePopupKeyListener(PackagePopup popup) {
    this.popup = popup;
  }

  public void keyPressed(KeyEvent event) {
    popup.isKeyboardQuit(event);
  }

  public void keyTyped(KeyEvent event) {
    popup.handleDialogKey(event);
  }
}
