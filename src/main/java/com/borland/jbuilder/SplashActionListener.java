/*
 * Forwards every action event to JBuilderSplashPanel.animatePanel for the panel it was built with.
 */
package com.borland.jbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplashActionListener implements ActionListener {
  final JBuilderSplashPanel panel;

  SplashActionListener(JBuilderSplashPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    JBuilderSplashPanel.animatePanel(panel);
  }
}
