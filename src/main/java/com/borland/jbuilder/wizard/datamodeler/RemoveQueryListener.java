/*
 * Forwards each action event to TransactionsDialog.onRemoveQuery, which moves the selected query
 * out of its group into the available list.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class RemoveQueryListener implements ActionListener {
  final TransactionsDialog owner;

  RemoveQueryListener(TransactionsDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onRemoveQuery(e);
  }
}
