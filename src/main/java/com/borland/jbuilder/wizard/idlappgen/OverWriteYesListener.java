/*
 * A button handler that closes the overwrite dialog by passing true to DialogOverWrite.finishOf.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OverWriteYesListener implements ActionListener {

  final DialogOverWrite dialog;

  OverWriteYesListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae) {
    DialogOverWrite.finishOf(dialog, true);
  }
}
