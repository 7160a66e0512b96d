/*
 * Hands each action event, with the display property panel it was built with, to that panel
 * class's static forwardParameterEvent.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParameterActionListener implements ActionListener {
  final JavaInsightDisplayPropertyPanel panel;

  ParameterActionListener(JavaInsightDisplayPropertyPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    JavaInsightDisplayPropertyPanel.forwardParameterEvent(panel, e);
  }
}
