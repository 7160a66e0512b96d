/*
 * Forwards each action event it receives to the page layout dialog's select1PanelLayout method,
 * passing the same event object along unchanged.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutEventRelayThree implements ActionListener {
  final PageLayoutDialog pageLayoutDialog;

  PageLayoutEventRelayThree(PageLayoutDialog theBoss) {
    this.pageLayoutDialog = theBoss;
  }

  public void actionPerformed(ActionEvent e) {
    pageLayoutDialog.select1PanelLayout(e);
  }

}
