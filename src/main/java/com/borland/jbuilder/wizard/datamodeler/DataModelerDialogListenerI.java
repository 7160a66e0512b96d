package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class DataModelerDialogListenerI implements ActionListener {
  final DataModelerDialog owner;

  DataModelerDialogListenerI(DataModelerDialog adaptee) {
    this.owner = adaptee;
  }
  /**
   * Routes each action event to DataModelerDialog.openConnection, passing the event through unchanged.
   */
  public void actionPerformed(ActionEvent e) {
    owner.openConnection(e);
  }
}
