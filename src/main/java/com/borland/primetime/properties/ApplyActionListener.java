package com.borland.primetime.properties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Invoked by the OK button on the PropertyDialog.
 *
 */
class ApplyActionListener implements ActionListener {
   final PropertyDialog dialog;
   ApplyActionListener(PropertyDialog dialog) {
      this.dialog = dialog;
   }
   /**
    *  Commits the dialog.
    *
    */
   public void actionPerformed(ActionEvent e) {
      // Everything the OK button does is left to commitDialog; this listener adds nothing.
      PropertyDialog.commitDialog(dialog);
   }
}
