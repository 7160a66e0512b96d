/*
 * Forwards each action event, unchanged, to SqlErrorDialog.onClose on the dialog supplied at
 * construction; it keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class SqlErrorDialogListener implements ActionListener {
  final SqlErrorDialog owner;

  SqlErrorDialogListener(SqlErrorDialog adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onClose(e);
  }
}
