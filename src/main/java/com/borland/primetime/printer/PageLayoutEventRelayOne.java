/*
 * Forwards each action event it receives to the page layout dialog's selectLandscape3Layout
 * method, passing the same event object along unchanged.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutEventRelayOne implements ActionListener {
  final PageLayoutDialog pageLayoutDialog;

  PageLayoutEventRelayOne(PageLayoutDialog theBoss) {
    this.pageLayoutDialog = theBoss;
  }

  public void actionPerformed(ActionEvent e) {
    pageLayoutDialog.selectLandscape3Layout(e);
  }

}
