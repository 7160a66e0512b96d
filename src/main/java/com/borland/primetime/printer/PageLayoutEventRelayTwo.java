/*
 * Forwards each action event it receives to the page layout dialog's select2PanelLayout method,
 * passing the event along unchanged.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutEventRelayTwo implements ActionListener {
  final PageLayoutDialog pageLayoutDialog;

  PageLayoutEventRelayTwo(PageLayoutDialog theBoss) {
    this.pageLayoutDialog = theBoss;
  }

  public void actionPerformed(ActionEvent e) {
    pageLayoutDialog.select2PanelLayout(e);
  }

}
