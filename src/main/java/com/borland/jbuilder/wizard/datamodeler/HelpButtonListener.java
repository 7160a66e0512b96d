/*
 * Forwards each action event to TransactionsDialog.onHelp, which shows the transactions help topic
 * relative to that dialog.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class HelpButtonListener implements ActionListener{
  final TransactionsDialog owner;

  HelpButtonListener(TransactionsDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onHelp(e);
  }
}
