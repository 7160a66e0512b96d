/*
 * Forwards each action event to the test frame's hidePopups, passing the event unchanged.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupTestFrameStepListener implements ActionListener {
  final PopupTestFrame frame;

  PopupTestFrameStepListener(PopupTestFrame frame) {
    this.frame=frame;
  }

  public void actionPerformed(ActionEvent event) {
    frame.hidePopups(event);
  }
}
