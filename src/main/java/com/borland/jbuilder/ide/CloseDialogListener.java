/*
 * Disposes the CommandLineToolManagerDialog given at construction whenever an action event reaches
 * this listener.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener
    implements ActionListener {
  final CommandLineToolManagerDialog dialog;

  CloseDialogListener(CommandLineToolManagerDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * actionPerformed in interface ActionListener
   */
  public void actionPerformed(ActionEvent e) {
    dialog.dispose();
  }
}
