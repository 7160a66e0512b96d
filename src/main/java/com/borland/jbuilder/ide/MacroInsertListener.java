package com.borland.jbuilder.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MacroInsertListener extends MouseAdapter {
  final CommandLineToolDialog dialog;
  MacroInsertListener(CommandLineToolDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * If there is a double-click, then insert the macro in the macroList
   * into the command in the ToolDialog.
   */
  public void mousePressed(MouseEvent e) {
    // Only a click count of exactly 2 inserts, so a third click does not insert again.
    if (e.getClickCount() == 2) {
      dialog.insertMacro();
    }
  }
}
