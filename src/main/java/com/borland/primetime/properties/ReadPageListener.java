package com.borland.primetime.properties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Invoked by the Reset button in the Properties dialog
 *
 */
class ReadPageListener implements ActionListener {
   final PropertyDialog dialog;
   ReadPageListener(PropertyDialog dialog) {
      this.dialog = dialog;
   }
   /**
    *  Invoked by the Reset button in the PropertyDialog.  This causes the currently
    *     visible PropertyPage to re-read the target Object's properties.
    *
    */
   public void actionPerformed(ActionEvent e) {
      // Only the selected page re-reads, so unsaved edits on other tabs are kept.
      int idx = PropertyDialog.getTabbedPane(dialog).getSelectedIndex();
      if (idx == -1) {
         return;
      }
      // An empty slot has nothing to reload.
      if (PropertyDialog.getPages(dialog)[idx] == null) {
         return;
      }
      PropertyDialog.getPages(dialog)[idx].readProperties();
   }
}
