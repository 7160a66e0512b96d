/*
 * Forwards each action event it receives to the page layout dialog's showHelp method, passing the
 * event along unchanged.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageLayoutEventRelaySeven implements ActionListener {
  final PageLayoutDialog pageLayoutDialog;

  PageLayoutEventRelaySeven(PageLayoutDialog theBoss) {
    this.pageLayoutDialog = theBoss;
  }

  public void actionPerformed(ActionEvent e) {
    pageLayoutDialog.showHelp(e);
  }

}
