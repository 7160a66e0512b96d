package com.borland.jbuilder.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape in the combo's editor closes the dialog, unless it closes the combo's open popup.
 */
class PathComboEscapeListener extends KeyAdapter {
  final SearchPathDialog dialog;

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !dialog.pathCombo.isPopupVisible()) {
      dialog.closeDialog();
    }
  }

  PathComboEscapeListener(SearchPathDialog dialog) {
    this.dialog = dialog;
  }
}
