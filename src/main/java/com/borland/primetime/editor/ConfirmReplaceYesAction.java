package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ConfirmReplaceYesAction extends AbstractAction {
   final ConfirmReplaceDialog dialog;

   public void actionPerformed(ActionEvent e) {
      // YES_OPTION is stored as the answer before closing so the caller can read it afterwards.
      this.dialog.returnValue[0] = ConfirmReplaceDialog.YES_OPTION;
      this.dialog.closeDialog();
   }

   ConfirmReplaceYesAction(ConfirmReplaceDialog dialog) {

      this.dialog = dialog;
   }
}
