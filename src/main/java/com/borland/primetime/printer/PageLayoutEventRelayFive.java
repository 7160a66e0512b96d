/*
 * Forwards each action event it receives to the page layout dialog's applyRecommendedFonts method,
 * passing the same event object along unchanged.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutEventRelayFive implements ActionListener {
  final PageLayoutDialog pageLayoutDialog;

  PageLayoutEventRelayFive(PageLayoutDialog theBoss) {
    this.pageLayoutDialog = theBoss;
  }

  public void actionPerformed(ActionEvent e) {
    pageLayoutDialog.applyRecommendedFonts(e);
  }

}
