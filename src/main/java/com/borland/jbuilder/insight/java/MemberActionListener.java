/*
 * Hands each action event, with the display property panel it was built with, to that panel
 * class's static forwardMemberEvent.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MemberActionListener implements ActionListener {
  final JavaInsightDisplayPropertyPanel panel;

  MemberActionListener(JavaInsightDisplayPropertyPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    JavaInsightDisplayPropertyPanel.forwardMemberEvent(panel, e);
  }
}
