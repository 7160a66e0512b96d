/*
 * Lets Escape in the class combo box's editor cancel the package browser dialog, but not while the
 * combo's popup is open.
 */
package com.borland.jbuilder.ide;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DialogEscapeKeyListener extends KeyAdapter {
  final PackageBrowserDialog dialog;

  DialogEscapeKeyListener(PackageBrowserDialog dialog) {
    this.dialog = dialog;
  }

  public void keyPressed(KeyEvent ev) {
    if (ev.getKeyCode() == KeyEvent.VK_ESCAPE &&
        !dialog.classComboBox.isPopupVisible()) {
      dialog.cancelButton.doClick();
    }
  }
}
