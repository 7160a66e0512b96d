/*
 * Forwards each action event to TransactionsDialog.onRenameGroup, which renames the selected group
 * only when a non-empty name is entered.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class RenameGroupListener implements ActionListener{
  final TransactionsDialog owner;
  RenameGroupListener(TransactionsDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onRenameGroup(e);
  }
}
