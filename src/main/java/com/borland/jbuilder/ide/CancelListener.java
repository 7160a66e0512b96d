package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener
extends Object
implements ActionListener {
  final CommandLineToolDialog dialog;

  CancelListener(CommandLineToolDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // Closes without touching the tool, so edits in the fields are discarded.
    this.dialog.dispose();
  }
}
