package com.borland.primetime.properties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Invoked by the Cancel button on the PropertyDialog.
 *
 */
class CloseDialogListener implements ActionListener {
   final PropertyDialog dialog;
   CloseDialogListener(PropertyDialog dialog) {
      this.dialog = dialog;
   }
   /**
    *  Marks the dialog as not accepted and hides it.
    *
    */
   public void actionPerformed(ActionEvent e) {
      // Cleared before hiding, so anything that checks the flag once the dialog is hidden sees a
      // cancel.
      PropertyDialog.setAccepted(dialog, false);
      dialog.setVisible(false);
   }
}
