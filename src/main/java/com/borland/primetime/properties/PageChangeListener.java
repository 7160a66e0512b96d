package com.borland.primetime.properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Invoked by the tabbed pane when the selected tab changes.
 *
 */
class PageChangeListener implements ChangeListener {
   final PropertyDialog dialog;
   PageChangeListener(PropertyDialog dialog) {
      this.dialog = dialog;
   }
   /**
    *  Lets the dialog refresh for the newly selected page.
    *
    */
   public void stateChanged(ChangeEvent e) {
      // Runs on every tab selection change, including changes made in code.
      PropertyDialog.showSelectedPage(dialog);
   }
}
