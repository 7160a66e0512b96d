/*
 * Adapts a Swing action event to BrowserBuildListener.handleAction, which receives only the stored
 * listener and not the event.
 */
package com.borland.primetime.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowserActionListener implements ActionListener {
  final BrowserBuildListener browser;

  public void actionPerformed(ActionEvent event) {
    BrowserBuildListener.handleAction(browser);
  }

  BrowserActionListener(BrowserBuildListener listener) {
    browser = listener;
  }
}
