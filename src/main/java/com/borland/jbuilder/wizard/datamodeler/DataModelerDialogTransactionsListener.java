/*
 * Forwards each action event to DataModelerDialog.editTransactions; the owning dialog is set once
 * at construction and never changes.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class DataModelerDialogTransactionsListener implements ActionListener {
  final DataModelerDialog owner;

  DataModelerDialogTransactionsListener(DataModelerDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.editTransactions(e);
  }
}
