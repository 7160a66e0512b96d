package com.borland.primetime.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SearchComboKeyAdapter extends KeyAdapter {
   final SearchDialog dialog;

   public void keyPressed(KeyEvent e) {
      // Key code 27 is Escape. It closes the dialog only when the popup list is closed, so the
      // first Escape closes the list.
      if (e.getKeyCode() == 27 &&
          !this.dialog.searchCombo.isPopupVisible()) {
         this.dialog.closeDialog();
      }

   }

   SearchComboKeyAdapter(SearchDialog dialog) {
      this.dialog = dialog;
   }
}
