/*
 * Forwards each action event to TransactionsDialog.onAddGroup, which adds a named group unless
 * that name, ignoring case, already exists.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class AddGroupListener implements ActionListener {
  final TransactionsDialog owner;

  AddGroupListener(TransactionsDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onAddGroup(e);
  }
}
