package com.borland.jbuilder.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape in the combo's editor closes the dialog, unless it closes the combo's open popup.
 */
class FileFilterComboEscapeListener extends KeyAdapter {
  final SearchPathDialog dialog;

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !dialog.fileFilterCombo.isPopupVisible()) {
      dialog.closeDialog();
    }
  }

  FileFilterComboEscapeListener(SearchPathDialog dialog) {
    this.dialog = dialog;
  }
}
