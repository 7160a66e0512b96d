/*
 * Forwards each action event to the test frame's toggleParameterPopup, passing the event
 * unchanged.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupTestFrameRunListener implements ActionListener {
  final PopupTestFrame frame;

  PopupTestFrameRunListener(PopupTestFrame frame) {
    this.frame=frame;
  }

  public void actionPerformed(ActionEvent event) {
    frame.toggleParameterPopup(event);
  }
}
