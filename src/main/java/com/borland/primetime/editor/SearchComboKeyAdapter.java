package com.borland.primetime.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SearchComboKeyAdapter extends KeyAdapter {
   final SearchDialog dialog;

   public void keyPressed(KeyEvent e) {
      // Escape closes the dialog only when the popup list is closed, so the
      // first Escape closes the list.
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE &&
          !this.dialog.searchCombo.isPopupVisible()) {
         this.dialog.closeDialog();
      }

   }

   SearchComboKeyAdapter(SearchDialog dialog) {
      this.dialog = dialog;
   }
}
