/*
 * Forwards each action event it receives to the Restructure it was built with, through that
 * object's onActionClick.
 */
package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionButtonListener implements ActionListener {
  final Restructure restructure;

  ActionButtonListener(Restructure restructure) {
    this.restructure = restructure;
  }

  public void actionPerformed(ActionEvent e) {
    restructure.onActionClick(e);
  }
}
