/*
 * Forwards each action event to the test frame's toggleMemberPopup, passing the event unchanged.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupTestFrameResetListener implements ActionListener {
  final PopupTestFrame frame;

  PopupTestFrameResetListener(PopupTestFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event) {
    frame.toggleMemberPopup(event);
  }
}
