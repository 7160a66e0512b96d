package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ConfirmReplaceNoAction extends AbstractAction {
   final ConfirmReplaceDialog dialog;

   public void actionPerformed(ActionEvent e) {
      // NO_OPTION is stored as the answer before closing so the caller can read it afterwards.
      this.dialog.returnValue[0] = ConfirmReplaceDialog.NO_OPTION;
      this.dialog.closeDialog();
   }

   ConfirmReplaceNoAction(ConfirmReplaceDialog dialog) {

      this.dialog = dialog;
   }
}
