/*
 * Forwards each action event it receives to the page layout dialog's enableFontSelection method,
 * passing the same event object along unchanged.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutEventRelayFour implements ActionListener {
  final PageLayoutDialog pageLayoutDialog;

  PageLayoutEventRelayFour(PageLayoutDialog theBoss) {
    this.pageLayoutDialog = theBoss;
  }

  public void actionPerformed(ActionEvent e) {
    pageLayoutDialog.enableFontSelection(e);
  }

}
