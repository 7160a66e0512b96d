package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsertMacroListener
extends Object
implements ActionListener {
  final CommandLineToolDialog dialog;

  InsertMacroListener(CommandLineToolDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.dialog.insertMacro();
    // Puts focus back in the parameters field so typing can continue there.
    this.dialog.paramsField.requestFocus();
  }
}
