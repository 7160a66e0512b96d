/*
 * Forwards each action event, unchanged, to the owning DataModelerDialog's showHelp method; the
 * owner is fixed at construction.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class DataModelerDialogHelpListener implements ActionListener {
  final DataModelerDialog owner;

  DataModelerDialogHelpListener(DataModelerDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.showHelp(e);
  }
}
