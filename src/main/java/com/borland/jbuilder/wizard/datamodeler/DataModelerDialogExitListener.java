package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class DataModelerDialogExitListener implements ActionListener {
  final DataModelerDialog owner;

  DataModelerDialogExitListener(DataModelerDialog adaptee) {
    this.owner = adaptee;
  }
  /**
   * Routes each action event to DataModelerDialog.closeAction, passing the event through unchanged.
   */
  public void actionPerformed(ActionEvent e) {
    owner.closeAction(e);
  }
}
