/*
 * A button handler that closes the overwrite dialog by passing false to DialogOverWrite.finishOf.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OverWriteNoListener implements ActionListener {

  final DialogOverWrite dialog;

  OverWriteNoListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae) {
    DialogOverWrite.finishOf(dialog, false);
  }
}
