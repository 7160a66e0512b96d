/*
 * Forwards each action event from the automatic member-insight control to the panel's
 * onAutoMembersToggled handler.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoMembersListener implements ActionListener {
  final JavaInsightPropertyPanel panel;

  AutoMembersListener(JavaInsightPropertyPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.onAutoMembersToggled(e);
  }
}
