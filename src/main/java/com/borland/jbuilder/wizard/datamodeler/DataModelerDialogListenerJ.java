package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class DataModelerDialogListenerJ implements ActionListener {
  final DataModelerDialog owner;

  DataModelerDialogListenerJ(DataModelerDialog adaptee) {
    this.owner = adaptee;
  }
  /**
   * Routes each action event to DataModelerDialog.newUrl, passing the event through unchanged.
   */
  public void actionPerformed(ActionEvent e) {
    owner.newUrl(e);
  }
}
