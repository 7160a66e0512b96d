/*
 * Forwards each action event to TransactionsDialog.onAddQuery, which moves the selected available
 * query into the selected group.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class AddQueryListener implements ActionListener {
  final TransactionsDialog owner;

  AddQueryListener(TransactionsDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onAddQuery(e);
  }
}
