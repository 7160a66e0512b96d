/*
 * Forwards each action event to TransactionsDialog.onOk, which may ask for confirmation before
 * copying the groups back and closing.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class OkButtonListener implements ActionListener{
  final TransactionsDialog owner;

  OkButtonListener(TransactionsDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onOk(e);
  }
}
