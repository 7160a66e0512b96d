/*
 * Sends key presses to the popup's handleKeyEvent; key releases and typed keys are ignored.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MemberKeyListener extends KeyAdapter {
  final MemberPopup popup;

  MemberKeyListener(MemberPopup popup) {
    this.popup = popup;
  }

  public void keyPressed(KeyEvent e) {
    popup.handleKeyEvent(e);
  }
}
