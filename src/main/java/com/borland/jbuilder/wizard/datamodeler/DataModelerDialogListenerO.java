package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class DataModelerDialogListenerO implements ActionListener {
  final DataModelerDialog owner;

  DataModelerDialogListenerO(DataModelerDialog adaptee) {
    this.owner = adaptee;
  }
  /**
   * Routes each action event to DataModelerDialog.newFile, passing the event through unchanged.
   */
  public void actionPerformed(ActionEvent e) {
    owner.newFile(e);
  }
}
