/*
 * Forwards each action event it receives to the page layout dialog's cancelDialog method, passing
 * the event along unchanged.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutEventRelayEight implements ActionListener {
  final PageLayoutDialog pageLayoutDialog;

  PageLayoutEventRelayEight(PageLayoutDialog theBoss) {
    this.pageLayoutDialog = theBoss;
  }

  public void actionPerformed(ActionEvent e) {
    pageLayoutDialog.cancelDialog(e);
  }

}
