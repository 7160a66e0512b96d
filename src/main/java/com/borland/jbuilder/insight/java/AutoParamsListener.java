/*
 * Forwards each action event from the automatic parameter-insight control to the panel's
 * onAutoParamsToggled handler.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoParamsListener implements ActionListener {
  final JavaInsightPropertyPanel panel;

  AutoParamsListener(JavaInsightPropertyPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.onAutoParamsToggled(e);
  }
}
