/*
 * Forwards each action event it receives to the page layout dialog's acceptAndClose method,
 * passing the event along unchanged.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutEventRelayNine implements ActionListener {
  final PageLayoutDialog pageLayoutDialog;

  PageLayoutEventRelayNine(PageLayoutDialog theBoss) {
    this.pageLayoutDialog = theBoss;
  }

  public void actionPerformed(ActionEvent e) {
    pageLayoutDialog.acceptAndClose(e);
  }

}
