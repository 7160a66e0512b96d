package com.borland.jbuilder.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape in the combo's editor closes the dialog, unless it closes the combo's open popup.
 */
class SearchComboEscapeListener extends KeyAdapter {
  final SearchPathDialog dialog;

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !dialog.searchCombo.isPopupVisible()) {
      dialog.closeDialog();
    }
  }

  SearchComboEscapeListener(SearchPathDialog dialog) {
    this.dialog = dialog;
  }
}
