/*
 * Sends mouse clicks to the popup's handleMouseEvent; presses, releases and other mouse events do
 * nothing.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MemberMouseListener extends MouseAdapter {
  final MemberPopup popup;

  MemberMouseListener(MemberPopup popup) {
    this.popup = popup;
  }

  public void mouseClicked(MouseEvent e) {
    popup.handleMouseEvent(e);
  }
}
