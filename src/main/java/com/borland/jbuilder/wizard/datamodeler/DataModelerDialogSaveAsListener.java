package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class DataModelerDialogSaveAsListener implements ActionListener {
   final DataModelerDialog owner;

   DataModelerDialogSaveAsListener(DataModelerDialog adaptee) {
      this.owner = adaptee;
  }
  /**
   * Routes each action event to DataModelerDialog.saveAsAndRefresh, passing the event through unchanged.
   */
  public void actionPerformed(ActionEvent e) {
    owner.saveAsAndRefresh(e);
  }
}
