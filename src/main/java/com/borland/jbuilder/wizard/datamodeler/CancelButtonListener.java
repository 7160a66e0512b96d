/*
 * Forwards each action event to TransactionsDialog.onCancel, which disposes the dialog without
 * writing its edited group copies back.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class CancelButtonListener implements ActionListener{
  final TransactionsDialog owner;
  CancelButtonListener(TransactionsDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onCancel(e);
  }
}
