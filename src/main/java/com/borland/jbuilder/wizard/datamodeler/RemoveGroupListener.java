/*
 * Forwards each action event to TransactionsDialog.onRemoveGroup, which deletes the selected group
 * and returns its queries to the available list.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class RemoveGroupListener implements ActionListener{
  final TransactionsDialog owner;
  RemoveGroupListener(TransactionsDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onRemoveGroup(e);
  }
}
