package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class DataModelerDialogListenerH implements ActionListener {
  final DataModelerDialog owner;

  DataModelerDialogListenerH(DataModelerDialog adaptee) {
    this.owner = adaptee;
  }
  /**
   * Routes each action event to DataModelerDialog.closeConnection, passing the event through unchanged.
   */
  public void actionPerformed(ActionEvent e) {
    owner.closeConnection(e);
  }
}
